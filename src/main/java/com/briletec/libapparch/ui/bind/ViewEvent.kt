/*
 * Gathers the listener interfaces for clicks, long clicks, checked changes, text edits, editor
 * actions, search queries and seek bars into one interface. Every member has an empty default, so
 * an implementer overrides only the callbacks it needs and can be passed as any of these
 * listeners.
 */
package com.briletec.libapparch.ui.bind

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView

interface ViewEvent: View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher,
    TextView.OnEditorActionListener, SearchView.OnQueryTextListener, SeekBar.OnSeekBarChangeListener {

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {}
    override fun onClick(v: View?) {}
    /**
     * The false results here and below report the event as not consumed, which leaves the default
     * handling to the widget.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?) = false
    override fun onLongClick(view: View?) = false
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    override fun onQueryTextChange(newText: String?) = false
    override fun onQueryTextSubmit(query: String?) = false
    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

}
