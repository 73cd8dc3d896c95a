/*
 * Turns lexicon broadcasts into calls on a LexiconChangeCallback. Actions are split by prefix into
 * changes to lexicons themselves and changes to the words inside one lexicon. The full action
 * string is passed on, so the callback can compare it with the constants below.
 */
package com.briletec.enhouse.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * 词库变化的广播：词库本身的变化（新增、改名、删除）与词库中单词的变化（加入、复制、移动、清空，附带词库名 "lexicon"）
 */
class LexiconChangeBroadcast(private val callback: LexiconChangeCallback) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without an action is dropped.
        val action = intent.action ?: return
        if (action.startsWith(LEXICON)) {
            callback.onLexiconChanged(action)
        } else if (action.startsWith(VOCABULARY)) {
            // Word changes without a "lexicon" extra are dropped. For example, vocabulary_move
            // with lexicon "A" calls onLexiconVocabularyChanged("A", vocabulary_move).
            callback.onLexiconVocabularyChanged(intent.getStringExtra("lexicon") ?: return, action)
        }
    }

    interface LexiconChangeCallback {
        fun onLexiconChanged(action: String)
        fun onLexiconVocabularyChanged(lexicon: String, action: String)
    }

    companion object {
        /**
         * The two prefixes differ, so an action matches at most one branch in onReceive; an action
         * with neither prefix is ignored.
         */
        private const val LEXICON = "LexiconChangeBroadcast.ACTION.lexicon_"
        private const val VOCABULARY = "LexiconChangeBroadcast.ACTION.vocabulary_"
        const val lexicon_add = LEXICON + "add"
        const val lexicon_rename = LEXICON + "rename"
        const val lexicon_delete_migrate = LEXICON + "delete_migrate"
        const val lexicon_delete_no_migrate = LEXICON + "delete_no_migrate"
        const val vocabulary_add = VOCABULARY + "add"
        const val vocabulary_copy = VOCABULARY + "copy"
        const val vocabulary_move = VOCABULARY + "move"
        const val vocabulary_clear = VOCABULARY + "clear"
    }
}
