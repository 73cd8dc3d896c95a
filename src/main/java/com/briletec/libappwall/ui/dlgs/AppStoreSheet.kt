/*
 * Shows the stores from AppWallMgr.getStores in a horizontally scrolling list inside a sheet and
 * passes the tapped store to AppStoreMgr.jumpToStore. The binding is created in onCreate and
 * filled in onViewCreated, so the view setup relies on onCreate having run first. Colours come
 * from the shared AppStyle object.
 */
package com.briletec.libappwall.ui.dlgs

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.briletec.libapparch.AppStyle
import com.briletec.libapparch.ui.SheetEx
import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libappwall.AppStoreMgr
import com.briletec.libappwall.AppWallMgr
import com.briletec.libappwall.R
import com.briletec.libappwall.databinding.LawAppStoreSheetBinding
import com.briletec.libappwall.ui.adps.AppStoreAdapter

class AppStoreSheet : SheetEx() {

    companion object {
        @Synchronized
        fun newInstance(): AppStoreSheet = AppStoreSheet()
    }

    private lateinit var layout: LawAppStoreSheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created here, before any view callback; the lateinit field throws if it
        // is read before this runs.
        layout = bindLayout(R.layout.law_app_store_sheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val style = AppStyle
        // A colour of 0 counts as unset and leaves the layout's own colour in place.
        if (style.backgroundColor != 0) layout.container.setBackgroundColor(style.backgroundColor)
        if (style.textDefaultColor != 0) layout.title.setTextColor(style.textDefaultColor)
        // The store list must not be null here; a null result throws when the view is created.
        val list = AppWallMgr.getStores(requireContext())!!
        val adapter = AppStoreAdapter(requireContext(), list)
        layout.recyclerView.adapter = adapter
        layout.recyclerView.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        adapter.textDefaultColor = style.textDefaultColor
        adapter.textSummaryColor = style.textSummaryColor
        // Each tap looks up the item by position in the adapter's data and opens that store from
        // the hosting activity.
        adapter.onItemClickListener = object : OnItemClickListener {
            override fun onClick(view: View?, position: Int) {
                val item = adapter.data[position]
                AppStoreMgr.jumpToStore(requireActivity(), item)
            }
        }
    }
}
