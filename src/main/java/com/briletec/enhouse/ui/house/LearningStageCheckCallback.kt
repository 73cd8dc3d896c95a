/*
 * Hands the outcome of a lexicon status check to the house view model, refreshing lexicons first.
 */
package com.briletec.enhouse.ui.house

import com.briletec.enhouse.utils.LexiconUtil

class LearningStageCheckCallback(
    private val viewModel: HouseFragmentViewModel
) : LexiconUtil.LexiconCheckOnInitCallback {
    override fun onLexiconStatusChecked(
        fileStatus: LexiconUtil.LexiconFileStatus?,
        loadStatus: LexiconUtil.LexiconLoadStatus?
    ) {
        viewModel.onLexiconsChanged()
        // loadStatus is nullable and is passed on unchanged.
        viewModel.handleVocabularyDbChange(loadStatus)
    }
}
