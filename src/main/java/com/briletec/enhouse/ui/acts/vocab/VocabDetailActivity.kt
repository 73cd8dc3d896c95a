/*
 * Shows the detail screen for a single vocabulary word. The word comes from the "voc" extra and
 * its list index from the "position" extra. Both build a VocabDetailActivityViewModel through its
 * factory before the view is set. Afterwards a VocabularyDetailFragment is placed into the
 * activity's content container.
 */
package com.briletec.enhouse.ui.acts.vocab

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.briletec.enhouse.R
import com.briletec.enhouse.data.vmodel.VocabDetailActivityVModelFactory
import com.briletec.enhouse.data.vmodel.VocabDetailActivityViewModel
import com.briletec.enhouse.databinding.ActivityVocDetailBinding
import com.briletec.enhouse.ui.acts.LexiconChangeActionActivity
import com.briletec.enhouse.ui.vocs.VocabularyDetailFragment

class VocabDetailActivity : LexiconChangeActionActivity() {

    private lateinit var binding: ActivityVocDetailBinding
    private var position = 0
    private lateinit var variousVoc: String
    private lateinit var vocabDetailActivityViewModel: VocabDetailActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVocDetailBinding.inflate(layoutInflater)
        // The "voc" extra is required; without it this throws a NullPointerException. The position
        // falls back to 0.
        variousVoc = intent.getStringExtra("voc")!!
        position = intent.getIntExtra("position", 0)
        // Arguments only reach a newly created model; an existing model survives recreation
        // unchanged.
        val facotory = VocabDetailActivityVModelFactory(variousVoc, position)
        vocabDetailActivityViewModel =
            ViewModelProvider(this, facotory).get(VocabDetailActivityViewModel::class.java)
        setContentView(binding.root)
        // run yields its last expression, which is the transaction returned by
        // setReorderingAllowed, so commit applies to that same transaction.
        supportFragmentManager.beginTransaction().run {
            replace(
                R.id.nav_host_fragment_content_voc,
                VocabularyDetailFragment()
            )
            setReorderingAllowed(true)
        }.commit()
    }
}
