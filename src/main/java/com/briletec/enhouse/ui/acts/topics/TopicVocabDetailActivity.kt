/*
 * Shows the detail of one vocabulary word named by the "voc" intent extra. It looks the word up in
 * the database, passes the stored Vocab (or a new one) to the activity-scoped MainViewModel, and
 * then places a SearchResultDetailFragment in the search container. A spacer at the top is sized
 * to the status bar height.
 */
package com.briletec.enhouse.ui.acts.topics

import com.briletec.libapputil.ScreenUtil
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.briletec.enhouse.R
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.data.vmodel.MainViewModel
import com.briletec.enhouse.databinding.ActivityTopicVocDetailBinding
import com.briletec.enhouse.ui.acts.StatusTransActivity
import com.briletec.enhouse.ui.search.resultdetail.SearchResultDetailFragment

class TopicVocabDetailActivity : StatusTransActivity() {
    private val layout by lazy { ActivityTopicVocDetailBinding.inflate(layoutInflater) }
    private lateinit var mainViewModel: MainViewModel
    private val searchResultDetailFragment by lazy { SearchResultDetailFragment(true) }

    /**
     * Re-read from the intent on each access, and throws a NullPointerException if the "voc" extra
     * is missing.
     */
    val destVoc get() = intent.getStringExtra("voc")!!
    val destDImg get() = intent.getStringExtra("dImg")
    val transCn get() = intent.getStringExtra("transCn")
    val phonics get() = intent.getStringExtra("phonics")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout.root)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        run {
            // Sets the spacer height to exactly the status bar height; the params are reassigned
            // so the view picks up the change.
            val lp = layout.barEmpty.layoutParams
            lp.height = ScreenUtil.getStatusBarHeight()
            layout.barEmpty.layoutParams = lp
        }
        // Falls back to Vocab.newVocab when the word is not stored, so the view model always
        // receives a non-null Vocab before the fragment is committed.
        mainViewModel.handleSearchVocabulary(Db.instance.vocabDao().findByVocabulary(destVoc) ?: Vocab.newVocab(destVoc))

        // apply returns the transaction itself, so commit runs on it. On recreation, replace swaps
        // the restored fragment for a new lazy instance.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.search_container, searchResultDetailFragment)
            setReorderingAllowed(false)

        }.commit()

        layout.back.setOnClickListener {
            onBackPressed()
        }
    }
}
