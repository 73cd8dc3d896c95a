/*
 * Passes each lexicon download result to the house view model; progress reports have no effect
 * here.
 */
package com.briletec.enhouse.ui.house

import com.briletec.enhouse.utils.LexiconUtil

class LearningStageDownloadCallback(
    private val viewModel: HouseFragmentViewModel
) : LexiconUtil.LexiconDownloadCallback {

    override fun onLexiconDownloadProgress(current: Int, total: Int) {
    }

    override fun onLexiconDownloadStatus(lexiconFileStatus: LexiconUtil.LexiconFileStatus) {
        // The download result is handled before lexicons are refreshed, the reverse of the order
        // in the check callback.
        viewModel.handleLexiconDownload(lexiconFileStatus)
        viewModel.onLexiconsChanged()
    }

}
