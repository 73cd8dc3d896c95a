/*
 * Shows three lexicon lists from LexiconEditViewModel's LiveData (top, learning-stage and other),
 * each handed to its own adapter through submitList. Adapter and pop-up callbacks ask the view
 * model to reload through getLexiconInfo and then pass their value to sendLexiconChangeBroadcast.
 * Dragging in the top list works on a local copy, movedLexicons, which each top-list emission
 * replaces, and saves the swapped indexes to the database. Each emission and each move sets
 * RESULT_OK for the caller.
 */
package com.briletec.enhouse.ui.acts.editlexicon

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.vmodel.LexiconEditViewModel
import com.briletec.enhouse.databinding.ActivityLexiconEditBinding
import com.briletec.enhouse.ui.ItemReorderCallback
import com.briletec.enhouse.ui.LexiconPopHolder
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.ui.acts.LexiconChangeActionActivity
import java.util.Collections

class LexiconEditActivity : LexiconChangeActionActivity() {

    private lateinit var _binding: ActivityLexiconEditBinding

    private val binding get() = _binding
    /**
     * Assigned in onCreate before any observer or callback is registered, so all later uses see an
     * initialized view model.
     */
    lateinit var lexiconEditViewModel: LexiconEditViewModel

    /** 首页词库列表拖动后的顺序 */
    private var movedLexicons = mutableListOf<Lexicon>()

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityLexiconEditBinding.inflate(LayoutInflater.from(this))
        // Scoped to this activity, so the view model and its LiveData outlive configuration
        // changes.
        lexiconEditViewModel = ViewModelProvider(this)[LexiconEditViewModel::class.java]
        setContentView(binding.root)


        // CURRENT LEXICON CONTENT
        val curLexiconAdapter = CurLexiconAdapter(object : SimplyCallback<Any> {
            // Reloads all lists first, then broadcasts the adapter's value so other screens can
            // refresh.
            override fun onCallback(p: Any?) {
                lexiconEditViewModel.apply {
                    getLexiconInfo()
                }
                sendLexiconChangeBroadcast(p)
            }
        })
        binding.recyclerview.adapter = curLexiconAdapter
        lexiconEditViewModel.topLexicons.observe(this) {
            curLexiconAdapter.submitList(it)
            // A new mutable list, so swaps never reorder the LiveData's own list; it still holds
            // the same Lexicon objects, so index changes made while dragging also touch the items
            // the adapter shows.
            movedLexicons = it.orEmpty().toMutableList()
            // Forces every position to rebind, including rows whose content diffing would treat as
            // unchanged.
            it?.forEachIndexed { index, _ ->
                curLexiconAdapter.notifyItemChanged(index)
            }
            // An empty Intent; only the result code tells the caller that the lists may have
            // changed.
            setResult(RESULT_OK, Intent())
        }

        // RECYCLE VIEW DRAG FUNC
        ItemTouchHelper(object : ItemReorderCallback(curLexiconAdapter) {
            override fun onMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                fromPos: Int,
                target: RecyclerView.ViewHolder,
                toPos: Int,
                x: Int,
                y: Int
            ) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
                // currentList 在差异算完后才更新：按拖动后的顺序取词库
                Collections.swap(movedLexicons, fromPos, toPos)
                // After the swap each slot holds its new occupant. Example: moving from 1 to 2
                // puts the old item 1 at slot 2 with index 2, and the old item 2 at slot 1 with
                // index 1.
                val fromItem = movedLexicons[toPos]
                fromItem.index = toPos
                val toItem = movedLexicons[fromPos]
                toItem.index = fromPos
                // Both rows are written so the stored indexes match the order on screen.
                Db.instance.lexiconDao().update(fromItem)
                Db.instance.lexiconDao().update(toItem)
                setResult(RESULT_OK, Intent())
            }
        }).attachToRecyclerView(binding.recyclerview)

        //词库新建按钮
        binding.addLexicon.setOnClickListener {
            // The pop-up is anchored on the add button. Its callback reloads the lists and
            // broadcasts, like the adapters do.
            LexiconPopHolder.popAddLexiconSimple(
                this,
                binding.addLexicon,
                binding.addLexicon,
                object : SimplyCallback<Any> {
                    override fun onCallback(p: Any?) {
                        lexiconEditViewModel.apply {
                            getLexiconInfo()
                        }
                        sendLexiconChangeBroadcast(p)
                    }
                })
        }

        //显示当前的级别
        lexiconEditViewModel.learningStage.observe(this) {
            // A null stage hides the level title and list. The levelLexicons observer also sets
            // these same views, so whichever emits last decides whether they are visible.
            if (it == null) {
                binding.lexiconTitleLevel.visibility = View.GONE
                binding.levelLexiconRecyclerview.visibility = View.GONE
            } else {
                binding.lexiconTitleLevel.visibility = View.VISIBLE
                binding.levelLexiconRecyclerview.visibility = View.VISIBLE
                // The title is the stage name followed by " 词库".
                binding.lexiconTitleLevel.text = it.name.plus(" 词库")
            }
            // A stage change triggers a reload, which refills the level list for the new stage.
            lexiconEditViewModel.apply {
                getLexiconInfo()
            }
        }

        //显示LEVEL词库
        val levelLexiconAdapter = LearningStageLexiconAdapter(object : SimplyCallback<Any> {
            override fun onCallback(p: Any?) {
                // DOWNLOAD_BEGIN triggers no reload, but the broadcast below still runs for every
                // value, including that one.
                when (p) {
                    "DOWNLOAD_BEGIN" -> {//TODO 加入动画
                    }
                    "DOWNLOAD_FINISH" -> {
                        lexiconEditViewModel.apply {
                            getLexiconInfo()
                        }
                    }
                    else -> {
                        lexiconEditViewModel.apply {
                            getLexiconInfo()
                        }
                    }
                }
                sendLexiconChangeBroadcast(p)
            }

        })
        binding.levelLexiconRecyclerview.adapter = levelLexiconAdapter
        lexiconEditViewModel.levelLexicons.observe(this) {
            if (it.isNullOrEmpty()) {
                binding.apply {
                    lexiconTitleLevel.visibility = View.GONE
                    levelLexiconRecyclerview.visibility = View.GONE
                }
            } else {
                binding.apply {
                    lexiconTitleLevel.visibility = View.VISIBLE
                    levelLexiconRecyclerview.visibility = View.VISIBLE
                }
            }

            // Submitted even when null or empty; the section is hidden in that case instead of
            // left showing old items.
            levelLexiconAdapter.submitList(it)
            setResult(RESULT_OK, Intent())
        }

        //显示OTHER词库
        val otherLexiconAdapter = OtherLexiconAdapter(object : SimplyCallback<Any> {
            override fun onCallback(p: Any?) {
                when (p) {
                    "DOWNLOAD_BEGIN" -> {//TODO 加入动画
                    }
                    "DOWNLOAD_FINISH" -> {
                        lexiconEditViewModel.apply {
                            getLexiconInfo()
                        }
                    }
                    else -> {
                        lexiconEditViewModel.apply {
                            getLexiconInfo()
                        }
                    }
                }
                // Broadcast after the reload call, the same as the level adapter's callback.
                sendLexiconChangeBroadcast(p)
            }
        })
        binding.otherLexiconRecyclerview.adapter = otherLexiconAdapter
        // Only the "other" title and list are shown or hidden here. The level section is driven by
        // the two observers above.
        lexiconEditViewModel.otherLexicons.observe(this) {
            if (it.isNullOrEmpty()) {
                binding.apply {
                    lexiconTitleOther.visibility = View.GONE
                    otherLexiconRecyclerview.visibility = View.GONE
                }
            } else {
                binding.apply {
                    lexiconTitleOther.visibility = View.VISIBLE
                    otherLexiconRecyclerview.visibility = View.VISIBLE
                }
            }
            otherLexiconAdapter.submitList(it)
            setResult(RESULT_OK, Intent())
        }

        // Goes through the overridden onBackPressed, so the toolbar button and the system back key
        // take the same path.
        binding.back.setOnClickListener {
            onBackPressed()
        }
    }

}
