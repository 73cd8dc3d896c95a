/*
 * Shows lexicons as RecyclerView rows and lets the user download, delete and check each one. A row
 * counts as downloaded when a JSON file named after the lexicon's transCn exists in the lexicons
 * folder, not when the stored downloaded flag is set. Checkbox changes are written straight to the
 * lexicon table. Deletion runs on the IO scheduler, removing the lexicon from vocabs and browsing
 * records before saving the lexicon, while downloads go through LexiconUtil. Each row switches
 * between download, delete and progress states, and finished steps are reported to simplyCallback
 * as string events.
 */
package com.briletec.enhouse.ui.acts.editlexicon

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.briletec.enhouse.config.AppConfLoader
import com.briletec.enhouse.config.AppUrls
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.db.dao.LexiconDao
import com.briletec.enhouse.data.db.dao.VocabDao
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.databinding.ItemLexiconLearningStageOtherEditBinding
import com.briletec.enhouse.ui.SimplyCallback
import com.briletec.enhouse.utils.LexiconUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observer

import io.reactivex.rxjava3.disposables.Disposable

import java.io.File
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * The callback receives the strings DOWNLOAD_BEGIN, DOWNLOAD_FINISH and DELETE_FINISH; the class
 * is open, and the download path checks whether the instance is a LearningStageLexiconAdapter.
 */
open class OtherLexiconAdapter(internal val simplyCallback: SimplyCallback<Any>
) :
    ListAdapter<Lexicon, OtherLexiconAdapter.LexiconHolder>(object :
        DiffUtil.ItemCallback<Lexicon>() {
        /**
         * Rows are matched by name, so two lexicons with the same name are treated as the same row
         * when lists are diffed.
         */
        override fun areItemsTheSame(oldItem: Lexicon, newItem: Lexicon): Boolean {
            return oldItem.name == newItem.name
        }

        /**
         * Only these four fields trigger a rebind; a change to sizeKb or vocabCount alone leaves
         * the shown row as it was.
         */
        override fun areContentsTheSame(oldItem: Lexicon, newItem: Lexicon): Boolean {
            return oldItem.name == newItem.name &&
                    oldItem.downloaded == newItem.downloaded &&
                    oldItem.checked == newItem.checked &&
                    oldItem.selected == newItem.selected
        }
    }) {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: LexiconHolder, position: Int) {
        val item: Lexicon = getItem(position)
        // The row shows transCn, which also names the local file and the download URL.
        holder.name.text = item.transCn

        // init the lexicon's visible stat
        val lexiconFile = File(File(AppConfLoader.lexiconsFolder), "${item.transCn}.json")
        if (lexiconFile.exists()) {
            // file exists: show the remove button
            holder.download.visibility = View.INVISIBLE
            holder.delete.visibility = View.VISIBLE
        } else {
            // file does not exist: show the download button
            holder.download.visibility = View.VISIBLE
            holder.delete.visibility = View.INVISIBLE
        }
        holder.process.visibility = View.INVISIBLE
        // Sizes under 1024 KB show in KB; larger ones are converted to MB, so 1536 KB shows 1.5 MB
        // and 2047 KB shows 1.99 MB.
        holder.size.text =
            if (item.sizeKb < 1024) {
                "${item.sizeKb.toString()} KB"
            } else {
                val mb = getNoMoreThanTwoDigits(item.sizeKb.toDouble() / 1024)
                "${mb} MB"
            }
        holder.count.text = "${item.vocabCount.toString()}词"
        // restoring the row's state must not write the (possibly stale) item back
        holder.checkbox.setOnCheckedChangeListener(null)
        holder.checkbox.isChecked = item.checked
        // Each toggle copies the new state into the item and saves the whole lexicon row on the
        // thread that changed the checkbox.
        holder.checkbox.setOnCheckedChangeListener { _, isChecked ->
            item.checked = isChecked
            val lexiconDao: LexiconDao = Db.instance.lexiconDao()
            lexiconDao.update(item)
        }
        // The file's existence is checked at click time: with no local file the tap acts like the
        // download button, otherwise it flips the checkbox, which saves the change through the
        // listener above.
        holder.itemView.setOnClickListener {
            if (!lexiconFile.exists()) {
                holder.download.performClick()
            } else {
                holder.checkbox.isChecked = !holder.checkbox.isChecked
            }
        }

        // The work runs on the IO scheduler and results arrive on the main thread; the item's
        // flags are reset in memory first and saved at the end, leaving downloaded, selected and
        // checked false and removed true.
        holder.delete.setOnClickListener {

            // delete the file and update the database
            Observable.create<Any> { emitter: ObservableEmitter<Any> ->
                lexiconFile.delete()
                item.downloaded = false
                item.selected = false
                item.checked = false
                item.removed = true

                // delete vocabs from db
                val vocabList = Db.instance.vocabDao().findAllByLexicon(item.name)
                val vocabDao: VocabDao = Db.instance.vocabDao()
                // A vocab can belong to several lexicons: with lexicon list [A, B], deleting A
                // leaves [B] and the vocab is updated, while [A] becomes empty and the vocab is
                // deleted.
                for (vocab in vocabList) {
                    val lexicons = (vocab.lexicon ?: ArrayList()) as ArrayList<String>
                    lexicons.remove(item.name)
                    if (lexicons.size == 0) {
                        // delete the vocab when it belongs to no other lexicon
                        vocabDao.delete(vocab)
                        continue
                    }
                    (vocab.lexicon as ArrayList<String>).remove(item.name)
                    vocabDao.update(vocab)
                }

                // remove browsing records of this lexicon
                Db.instance.lexiconBrowsingDao().deleteByLexicon(item.name)

                // update lexiconDao
                val lexiconDao: LexiconDao = Db.instance.lexiconDao()
                // The lexicon row is saved only after its vocabs and browsing records have been
                // handled.
                lexiconDao.update(item)

                emitter.onNext("")
                emitter.onComplete()
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    // While the deletion is running neither button is shown, only the progress
                    // view.
                    override fun onSubscribe(d: Disposable) {
                        holder.download.visibility = View.INVISIBLE
                        holder.delete.visibility = View.INVISIBLE
                        holder.process.visibility = View.VISIBLE
                    }

                    override fun onNext(t: Any) {
                        // update ui
                        holder.download.visibility = View.VISIBLE
                        holder.delete.visibility = View.INVISIBLE
                        holder.process.visibility = View.INVISIBLE
                        // Unchecking here fires the checkbox listener, which saves the item again
                        // with checked false.
                        holder.checkbox.isChecked = false
                        simplyCallback.onCallback("DELETE_FINISH")
                    }

                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
        }
        holder.download.setOnClickListener {
            // The remote file name matches the local one, transCn plus .json.
            val lexiconUrl: String = AppUrls.URL_LEXICONS + item.transCn + ".json"
            // The first observer drives this row's UI, and the last observer ignores every event.
            LexiconUtil.downloadLexiconFile(lexiconUrl, lexiconFile, item, this
                        is LearningStageLexiconAdapter,
                object : Observer<Any> {
                    // Both buttons are hidden while the download runs, so the row cannot start a
                    // second download or a delete at the same time.
                    override fun onSubscribe(d: Disposable) {
                        holder.download.visibility = View.INVISIBLE
                        holder.delete.visibility = View.INVISIBLE
                        holder.process.visibility = View.VISIBLE
                        simplyCallback.onCallback("DOWNLOAD_BEGIN")
                    }

                    override fun onNext(t: Any) {
                        // update ui
                        holder.download.visibility = View.INVISIBLE
                        holder.delete.visibility = View.VISIBLE
                        holder.process.visibility = View.INVISIBLE
                        // Setting the checkbox from item.checked fires the listener, which writes
                        // the item to the lexicon table.
                        holder.checkbox.isChecked = item.checked
                        simplyCallback.onCallback("DOWNLOAD_FINISH")
                    }

                    override fun onError(e: Throwable) {
                        // Removing the file drops any partial download, so a later bind or row
                        // click sees the lexicon as not downloaded.
                        lexiconFile.delete()
                        // show the download button again, so the row can be retried
                        holder.download.visibility = View.VISIBLE
                        holder.delete.visibility = View.INVISIBLE
                        holder.process.visibility = View.INVISIBLE
                    }

                    override fun onComplete() {}
                },
                null,
                object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: Any) {}
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                }
            )
        }
    }


    // FLOOR truncates instead of rounding, and the pattern drops trailing zeros: 2.0 formats as 2
    // and 1.999 as 1.99.
    private fun getNoMoreThanTwoDigits(number: Double): String =
        DecimalFormat("0.##").apply {
            roundingMode = RoundingMode.FLOOR
        }.format(number)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LexiconHolder {
        return LexiconHolder(
            ItemLexiconLearningStageOtherEditBinding.inflate(
                LayoutInflater.from(
                    parent.context
                )
            )
        )
    }

    // Exposes the binding's views as fields; the progress view is held as process.
    class LexiconHolder(binding: ItemLexiconLearningStageOtherEditBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val name = binding.name
        val count = binding.count
        val size = binding.size
        val download = binding.download
        val delete = binding.delete
        val checkbox = binding.checkbox
        val process = binding.progress
    }
}
