/*
 * Turns an action string into a system broadcast, and can carry lexicon info along as an extra.
 */
package com.briletec.enhouse.ui.acts

import android.content.Intent

open class LexiconChangeActionActivity : StatusTransActivity() {

    fun sendLexiconChangeBroadcast(action: Any?) {
        if (action is String) {
            if (action.startsWith("LexiconChangeBroadcast.ACTION.lexicon_")) {
                sendBroadcast(Intent(action))
            } else if (action.startsWith("LexiconChangeBroadcast.ACTION.vocabulary_")) {
                // Expects exactly one comma: "LexiconChangeBroadcast.ACTION.vocabulary_x,abc"
                // sends action "LexiconChangeBroadcast.ACTION.vocabulary_x" with extra
                // lexicon=abc, and any other number of parts sends nothing.
                action.split(",").apply {
                    if (size == 2) {
                        val action = this[0]
                        val lexiconInfo = this[1]
                        Intent(action).apply {
                            putExtra("lexicon", lexiconInfo)
                            sendBroadcast(this)
                        }
                    }
                }

            }
        }
    }

}
