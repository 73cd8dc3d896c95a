/*
 * Shows full-screen-width popups and a popup menu for creating, deleting, renaming and clearing
 * word books (Lexicon rows) and for filing one Vocab into a book. Each popup is inflated from a
 * layout and shown below the anchor, and its buttons write through the Db singleton's lexicon and
 * vocab DAOs. Deletes, renames and clears run on an io thread via Observable and report back on
 * the main thread, while creating a book and filing a word write directly inside the click
 * listener. Every successful path passes a LexiconChangeBroadcast string to the caller's
 * SimplyCallback; clear and word-filing events append "," plus the book name.
 */
package com.briletec.enhouse.ui

import com.briletec.libapputil.ScreenUtil
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu

import com.briletec.enhouse.R
import com.briletec.enhouse.broadcast.LexiconChangeBroadcast
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.entity.Vocab

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.TreeMap

/**
 * Stateless holder: each call builds its own PopupWindow or PopupMenu and DAO references, so
 * nothing is shared between calls.
 */
object LexiconPopHolder {
    /**
     * Asks for a new book name and inserts an editable Lexicon, appended after the current
     * top-level books.
     */
    fun popAddLexiconSimple(
        context: Context,
        bindingView: View,
        anchor: View,
        simplyCallback: SimplyCallback<Any>
    ) {
        // Only the screen-wide width and wrap-content height matter here, because bindingView is
        // replaced as content view two lines below.
        val popAddLexicon = PopupWindow(
            bindingView,
            ScreenUtil.getScreenWidth(context),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val viewPop = LayoutInflater.from(context).inflate(
            R.layout.pop_window_add_custom_lexicon, null,
            false
        )
        popAddLexicon.contentView = viewPop
        // Outside-touchable plus focusable lets a tap outside dismiss the popup and lets the
        // EditText in the layout receive keyboard input.
        popAddLexicon.isOutsideTouchable = true
        popAddLexicon.isFocusable = true
        popAddLexicon.showAsDropDown(
            anchor
        )
        viewPop.findViewById<View>(R.id.confirm)
            .setOnClickListener {
                val lexiconDao = Db.instance.lexiconDao()
                val view: TextView = viewPop.findViewById(R.id.input)
                val text = view.text
                // Length is checked before blankness, so 20 spaces get the length toast, not the
                // empty toast; isBlank already covers the empty case.
                if (text.length > 16) {
                    Toast.makeText(context, "最多输入16个字", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    if (text.isBlank() || text.isEmpty()) {
                        Toast.makeText(
                            context, "输入字符为空。请检查",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val t = text.toString()
                        // A count above zero means some book already uses this name, so duplicates
                        // are rejected before insert.
                        val exist: Int = lexiconDao.isLexiconExistByCount(t)
                        if (exist > 0) {
                            Toast.makeText(context, "已存在同名词库", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            // The typed text is used for both name and transCn, so the stored key
                            // and the displayed label start out identical.
                            val lexicon: Lexicon = Lexicon.newLexicon(t, t, true)
                            lexicon.learningStage = ArrayList()
                            lexicon.editable = true
                            // The index equals the current number of top lexicons, which places
                            // the new book last; with 3 existing, it gets index 3.
                            lexicon.index = lexiconDao.getTopLexicons().size
                            lexiconDao.insert(lexicon)
                            // The callback fires only after the insert, and the popup closes only
                            // on success, so invalid input leaves it open for correction.
                            simplyCallback.onCallback(LexiconChangeBroadcast.lexicon_add)
                            popAddLexicon.dismiss()
                        }
                    }
                }
            }
    }

    // delete custom lexicon
    fun popDeleteCustomLexicon(
        context: Context,
        anchor: View,
        lexicon: Lexicon,
        simplyCallback: SimplyCallback<Any>
    ) {
        // Removes a custom book, either discarding its words or moving them into the "New" book,
        // depending on which confirm button is pressed.
        val lexiconDao = Db.instance.lexiconDao()
        val vocabDao = Db.instance.vocabDao()
        val popDelete =
            PopupWindow(
                anchor,
                ScreenUtil.getScreenWidth(context),
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        val viewPop = LayoutInflater.from(context)
            .inflate(R.layout.pop_window_delete_custom_lexicon, null, false)

        popDelete.contentView = viewPop
        popDelete.isOutsideTouchable = true
        popDelete.isFocusable = true
        popDelete.showAsDropDown(
            anchor
        )
        val textView = viewPop.findViewById<TextView>(R.id.t1)
        // The prompt shows the display name transCn, while every DAO call below works on
        // lexicon.name.
        textView.text = "删除'" + lexicon.transCn + "'?"
        viewPop.findViewById<View>(R.id.cancel)
            .setOnClickListener { popDelete.dismiss() }
        viewPop
            .findViewById<View>(R.id.confirm_no_migrate)
            .setOnClickListener {
                // Words are deleted before the book row, then selection falls back to "House" if
                // the removed book was the selected one.
                Observable.create<String> { e ->
                    vocabDao.deleteAllByLexicon(lexicon.name)
                    lexiconDao.removeLexicon(lexicon)
                    if (lexicon.selected) {
                        lexiconDao.selectLexicon("House")
                    }
                    // A single empty string is emitted, so the subscribe block runs exactly once,
                    // on the main thread, after all three DAO calls finish.
                    e.onNext("")
                    e.onComplete()
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        simplyCallback.onCallback(LexiconChangeBroadcast.lexicon_delete_no_migrate)
                        popDelete.dismiss()
                    }
            }
        // migrate
        viewPop.findViewById<View>(R.id.confirm_migrate).setOnClickListener {
            // Words are relabelled from this book to "New" instead of deleted, so after the move
            // they stay reachable through "New".
            Observable.create<String> { e ->
                vocabDao.updateLexicon(lexicon.name, "New")
                lexiconDao.removeLexicon(lexicon)
                // Selection follows the words: a selected book hands its selection to "New", where
                // its vocabulary now lives.
                if (lexicon.selected) {
                    lexiconDao.selectLexicon("New")
                }
                e.onNext("")
                e.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The caller receives a separate migrate event, so it can refresh both the
                    // removed book and "New".
                    simplyCallback.onCallback(LexiconChangeBroadcast.lexicon_delete_migrate)
                    popDelete.dismiss()
                }
        }
    }


    // rename custom lexicon
    fun popRename(
        context: Context,
        anchor: View,
        lexicon: Lexicon,
        simplyCallback: SimplyCallback<Any>
    ) {
        val lexiconDao = Db.instance.lexiconDao()
        val vocabDao = Db.instance.vocabDao()
        val popRename = PopupWindow(
            anchor,
            ScreenUtil.getScreenWidth(context),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val viewPop = LayoutInflater.from(context)
            .inflate(R.layout.pop_window_rename_custom_lexicon, null, false)

        popRename.contentView = viewPop
        popRename.isOutsideTouchable = true
        popRename.isFocusable = true
        popRename.showAsDropDown(
            anchor
        )
        // The input starts filled with the current transCn, so an unchanged name normally hits the
        // duplicate check and shows the same-name toast.
        val view: TextView = viewPop.findViewById(R.id.input)
        view.text = lexicon.transCn
        viewPop.findViewById<View>(R.id.confirm)
            .setOnClickListener {
                val newText = view.text
                if (newText.length > 16) {
                    Toast.makeText(context, "最多输入16个字", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    if (newText.isBlank() || newText.isEmpty()) {
                        Toast.makeText(context, "输入字符为空。请检查", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        // oldName is captured before the else branch mutates lexicon.name, because
                        // the vocab relabel below needs the pre-rename value.
                        val oldName = lexicon.name
                        val newName = newText.toString()
                        val exist: Int = lexiconDao.isLexiconExistByCount(newName)
                        if (exist > 0) {
                            Toast.makeText(context, "已存在同名词库", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            // When the book being renamed is "New", a fresh book is created and
                            // "New" itself stays in place; otherwise the row is removed and
                            // re-inserted under the new name.
                            Observable.create<String> { e ->
                                if (lexicon.name == "New") {
                                    // The new book inherits the selected flag from "New", and it
                                    // is marked checked, editable and placed last by index.
                                    val newLexicon = Lexicon.newLexicon(
                                        newName,
                                        newName,
                                        true,
                                        lexicon.selected
                                    )
                                    newLexicon.learningStage = ArrayList()
                                    newLexicon.editable = true
                                    newLexicon.checked = true
                                    newLexicon.index = lexiconDao.getTopLexicons().size
                                    lexiconDao.insert(newLexicon)
                                    // If "New" was selected, unselectOther is called with the new
                                    // name so that the new book keeps the selected flag.
                                    if (lexicon.selected) {
                                        lexiconDao.unselectOther(newName)
                                    }
                                } else {
                                    // Remove precedes insert, and the caller's Lexicon object is
                                    // mutated in place, so it carries the new name afterwards
                                    // while keeping its old index and flags.
                                    lexiconDao.removeLexicon(lexicon)
                                    lexicon.name = newName
                                    lexicon.transCn = newName
                                    lexiconDao.insert(lexicon)
                                }
                                // Words are relabelled in both branches, so renaming "New" to
                                // "Verbs" moves every word out of "New" into "Verbs", leaving
                                // "New" empty.
                                vocabDao.updateLexicon(oldName, newName)
                                e.onNext("")
                                e.onComplete()
                            }.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    simplyCallback.onCallback(LexiconChangeBroadcast.lexicon_rename)
                                    popRename.dismiss()
                                }
                        }
                    }
                }

            }

    }

    /**
     * Confirms clearing every word filed under the given book while leaving the book row itself.
     */
    fun popClearNewLexicon(
        context: Context,
        anchor: View,
        lexicon: Lexicon,
        simplyCallback: SimplyCallback<Any>
    ) {
        val popLongClickMenu = PopupWindow(
            anchor,
            ScreenUtil.getScreenWidth(context),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val viewPop = LayoutInflater.from(context).inflate(
            R.layout.pop_window_clear_new_lexicon, null,
            false
        )

        popLongClickMenu.contentView = viewPop
        popLongClickMenu.isOutsideTouchable = true
        popLongClickMenu.isFocusable = true
        popLongClickMenu.showAsDropDown(
            anchor
        )

        viewPop.findViewById<View>(R.id.cancel)
            .setOnClickListener { popLongClickMenu.dismiss() }
        viewPop.findViewById<View>(R.id.clear)
            .setOnClickListener {
                Observable.create<String> { e ->
                    Db.instance.vocabDao().deleteAllByLexicon(lexicon.name)
                    e.onNext("")
                    e.onComplete()
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The book name is appended after a comma, so receivers must split the
                        // event string to learn which book was cleared.
                        simplyCallback.onCallback(LexiconChangeBroadcast.vocabulary_clear + "," + lexicon.name)
                        popLongClickMenu.dismiss()
                    }
            }

    }

    // vocabulary result menu
    fun popMenuLexiconOnVocabularyResult(
        context: Context,
        vocab: Vocab,
        bindingView: View,
        anchor: View,
        simplyCallback: SimplyCallback<Any>,
    ) {
        val lexiconDao = Db.instance.lexiconDao()
        // Builds a menu of books the word can be filed into, plus a create-and-add entry, and
        // applies the chosen action to vocab.
        val lexiconPopupMenus = PopupMenu(context, bindingView)
        lexiconPopupMenus.inflate(R.menu.insert_update_lexicon)
        // The "New" book must exist; the !! throws otherwise. Each name in vocab.lexicon below
        // must also resolve to a row.
        val nightWordCollection: Lexicon =
            lexiconDao.findLexiconByName("New")!!
        var count = 0
        val newLexiconMap: MutableMap<Int, Lexicon> = TreeMap()
        // The action is chosen once for the whole menu. No books gives the insert action "加入". Any
        // non-editable book other than "New" gives copy "复制到". Otherwise it is move "移动到".
        val flagMulti: String =
            if (vocab.lexicon.isNullOrEmpty()) {
                "加入"
            } else {
                // Example: vocab.lexicon ["New"] leaves hasMulti false (move), while ["New", X]
                // with X not editable sets it true (copy).
                var hasMulti = false
                for (name in vocab.lexicon!!) {
                    val lexicon = lexiconDao.findLexiconByName(name)!!
                    if (!lexicon.editable) {
                        if (lexicon.name != nightWordCollection.name) {
                            hasMulti = true
                        }
                    }
                }
                if (hasMulti) {
                    "复制到"
                } else {
                    "移动到"
                }
            }
        // Books for which Lexicon.noDeleteEditable returns false are skipped, as is "New" when the
        // word has no book, because that case adds "New" once after the loop.
        for (lexicon in lexiconDao.getAll()) {
            // a word in no word book gets '生词本' below, once
            if (!Lexicon.noDeleteEditable(lexicon) || vocab.lexicon.isNullOrEmpty() && lexicon.name == nightWordCollection.name) {
                continue
            }
            // Books that already hold the word are left out, so the word cannot be filed twice
            // into one book.
            if (vocab.lexicon?.contains(lexicon.name) == true) {
                continue
            }
            // Only the label swaps "复制" for "加入"; flagMulti keeps its value, so the click handler
            // still takes the copy branch.
            val text = flagMulti.replace("复制", "加入") + "'" + lexicon.transCn + "'"
            // The item id is the label's hashCode, and newLexiconMap maps that id back to the
            // Lexicon; labels with equal hashes share one entry, the later one winning.
            val newLexicon = text.hashCode()
            // Each item gets its own group id from count, and all share order 0, so they appear in
            // insertion order.
            lexiconPopupMenus.menu.add(
                count,
                newLexicon,
                0, text
            )
            newLexiconMap[newLexicon] = lexicon

            ++count
        }
        run {
            val text = flagMulti.replace("复制", "加入") + "'" + nightWordCollection.transCn + "'"
            val newLexicon = text.hashCode()
            // "New" is offered only to a word with no book, and it is always placed after the
            // editable books.
            if (vocab.lexicon.isNullOrEmpty()) {
                newLexiconMap[newLexicon] = nightWordCollection
                lexiconPopupMenus.menu.add(
                    count,
                    newLexicon,
                    0, text
                )
                ++count
            }
        }
        // add new lexicon, and then insert word to db
        // contains migrate, copy, insert
        // if that word does not belong to any lexicon, add like migrate else copy
        run {
            // This sentinel Lexicon is never inserted; its name is only matched in the click
            // listener to open the create dialog.
            val text = "新建生词本并加入"
            val newLexicon = text.hashCode()
            newLexiconMap[newLexicon] =
                Lexicon.newLexicon(text, text, true)
            lexiconPopupMenus.menu.add(
                count,
                newLexicon,
                0, text
            )
        }
        lexiconPopupMenus.show()
        // Returning true marks the click as handled; the id lookup always succeeds because every
        // added item id was stored in the map.
        lexiconPopupMenus.setOnMenuItemClickListener { item ->
            val lexicon: Lexicon? = newLexiconMap[item.itemId]
            // The create flow repeats popAddLexiconSimple's validation, then files the word into
            // the new book whatever flagMulti was.
            if (lexicon?.name == "新建生词本并加入") {
                val popAddLexicon = PopupWindow(
                    bindingView,
                    ScreenUtil.getScreenWidth(context),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                val viewPop = LayoutInflater.from(context).inflate(
                    R.layout.pop_window_add_custom_lexicon, null,
                    false
                )

                popAddLexicon.contentView = viewPop
                popAddLexicon.isOutsideTouchable = true
                popAddLexicon.isFocusable = true
                popAddLexicon.showAsDropDown(
                    anchor
                )
                viewPop.findViewById<View>(R.id.confirm)
                    .setOnClickListener {
                        val lexiconView: TextView = viewPop.findViewById(R.id.input)
                        val text = lexiconView.text
                        if (text.length > 16) {
                            Toast.makeText(context, "最多输入16个字", Toast.LENGTH_SHORT)
                                .show()
                        } else {
                            if (text.isBlank() || text.isEmpty()) {
                                Toast.makeText(
                                    context, "输入字符为空。请检查",
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                val t = text.toString()
                                val exist: Int = lexiconDao.isLexiconExistByCount(t)
                                if (exist > 0) {
                                    Toast.makeText(
                                        context, "已存在同名词库",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    val lexicon: Lexicon = Lexicon.newLexicon(t, t, true)
                                    lexicon.learningStage = ArrayList()
                                    lexicon.editable = true
                                    lexicon.index = lexiconDao.getTopLexicons().size
                                    lexiconDao.insert(lexicon)
                                    // A word with no book is inserted as a new vocab row; a word
                                    // that already has books is updated with the new book
                                    // appended.
                                    if (vocab.lexicon.isNullOrEmpty()) {
                                        vocab.lexicon = mutableListOf(t)
                                        // various becomes the uppercased first character of the
                                        // word, e.g. "apple" gives ["A"]; first() throws on an
                                        // empty name.
                                        vocab.various = mutableListOf(vocab.name.first().toString().uppercase())
                                        val vocabDao = Db.instance.vocabDao()
                                        vocabDao.insert(vocab)
                                    } else {
                                        // The list is copied before appending, so the existing
                                        // vocab.lexicon list is replaced rather than mutated.
                                        if (!vocab.lexicon!!
                                                .contains(t)
                                        ) {
                                            val cache: MutableList<String>? =
                                                vocab.lexicon?.toMutableList()
                                            cache?.add(
                                                t
                                            )
                                            vocab.lexicon = cache
                                            Db.instance.vocabDao().update(vocab)
                                        }
                                    }
                                    simplyCallback.onCallback(LexiconChangeBroadcast.lexicon_add)
                                    popAddLexicon.dismiss()
                                }
                            }
                        }
                    }
            } else {
                // Insert adds a new vocab row, while copy and move update the existing row,
                // matching whether the word already had any book.
                when (flagMulti) {
                    "加入" -> {
                        // Only this path sets various, because only here is the word stored for
                        // the first time.
                        vocab.lexicon = mutableListOf(lexicon?.name!!)
                        vocab.various = mutableListOf(vocab.name.first().toString().uppercase())
                        val vd = Db.instance.vocabDao()
                        vd.insert(vocab)
                        simplyCallback.onCallback(LexiconChangeBroadcast.vocabulary_add + "," + lexicon.name)
                    }
                    "复制到" -> if (!vocab.lexicon!!
                            .contains(lexicon?.name!!)
                    ) {
                        // Copy appends the chosen book to a copy of the list; if it is already
                        // present, nothing is written and no callback fires.
                        val cache: MutableList<String>? = vocab.lexicon?.toMutableList()
                        cache?.add(lexicon.name)
                        vocab.lexicon = cache
                        val vd = Db.instance.vocabDao()
                        vd.update(vocab)
                        simplyCallback.onCallback(LexiconChangeBroadcast.vocabulary_copy + "," + lexicon.name)
                    }
                    "移动到" -> {
                        // Move replaces the whole list with the chosen book, so a word in ["New"]
                        // moved to "Verbs" ends up in ["Verbs"] only.
                        vocab.lexicon = mutableListOf(lexicon?.name!!)
                        val vd = Db.instance.vocabDao()
                        vd.update(vocab)
                        simplyCallback.onCallback(LexiconChangeBroadcast.vocabulary_move + "," + lexicon.name)
                    }
                }
            }
            true
        }
    }
}
