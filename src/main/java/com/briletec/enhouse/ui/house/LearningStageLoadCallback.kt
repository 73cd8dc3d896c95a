/*
 * Relays vocabulary loading progress and final status to the house view model.
 */
package com.briletec.enhouse.ui.house

import com.briletec.enhouse.utils.LexiconUtil

class LearningStageLoadCallback(
    private val viewModel: HouseFragmentViewModel
) : LexiconUtil.LexiconLoadCallback {

    override fun onLexiconLoadProgress(current: Int, total: Int) {
        viewModel.handleVocabularyDbProgress(current, total)
    }

    override fun onLexiconLoadStatus(lexiconLoadStatus: LexiconUtil.LexiconLoadStatus) {
        // Only ALL_OK or PART_OK refreshes lexicons; every status, including failures, still
        // reaches handleVocabularyDbChange below.
        when (lexiconLoadStatus) {
            LexiconUtil.LexiconLoadStatus.ALL_OK,
            LexiconUtil.LexiconLoadStatus.PART_OK ->
                viewModel.onLexiconsChanged()
            else -> Unit
        }
        viewModel.handleVocabularyDbChange(lexiconLoadStatus)
    }
}
