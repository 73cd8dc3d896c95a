/*
 * Opens the detail screen for one entry of a vocabulary variant list. The entry is identified by
 * three intent extras: "variousVoc", "position" and "lexicon". These feed a factory-built
 * VocabVariousActivityModel, which is asked to load its lexicon. The activity then shows
 * HouseVariousDetailFragment in its content container. The model is created before the fragment
 * transaction is committed.
 */
package com.briletec.enhouse.ui.acts.various

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.briletec.enhouse.R
import com.briletec.enhouse.data.vmodel.VocabVariousActivityModel
import com.briletec.enhouse.data.vmodel.VocabVariousActivityModelFactory
import com.briletec.enhouse.databinding.ActivityVarDetailBinding
import com.briletec.enhouse.ui.acts.StatusTransActivity
import com.briletec.enhouse.ui.house.HouseVariousDetailFragment

class VocabVariousDetailActivity : StatusTransActivity() {

    private lateinit var binding: ActivityVarDetailBinding
    private var position = 0
    private lateinit var variousVoc: String
    private lateinit var lexicon: String
    private lateinit var vocabVariousActivityModel: VocabVariousActivityModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVarDetailBinding.inflate(layoutInflater)
        // Both string extras are required; a missing one crashes here with a NullPointerException.
        variousVoc = intent.getStringExtra("variousVoc")!!
        // Defaults to 0 when no position is passed.
        position = intent.getIntExtra("position", 0)
        lexicon = intent.getStringExtra("lexicon")!!
        // The factory is only used when no model exists yet. After recreation, ViewModelProvider
        // returns the existing model, and these arguments are ignored.
        val facotory = VocabVariousActivityModelFactory(variousVoc, position, lexicon)
        vocabVariousActivityModel =
            ViewModelProvider(this, facotory).get(VocabVariousActivityModel::class.java)
        vocabVariousActivityModel.getLexicon()
        setContentView(binding.root)
        // Each onCreate commits a fresh fragment, replacing any restored instance.
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment_content_various,
            HouseVariousDetailFragment()
        ).setReorderingAllowed(true).commit()
    }
}
