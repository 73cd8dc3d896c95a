/*
 * Copies the bundled JSON assets for learning stages, lexicons, A-to-Z words and topics into the
 * local database. init runs four loaders in a fixed order, and each one parses its asset with Gson
 * and writes it through a DAO. Stages and lexicons are merged with existing rows so the user's
 * choices survive. A-to-Z words and topics are overwritten. Because the Singles are subscribed
 * without a scheduler, their work runs on the calling thread, so all writes finish before init
 * returns.
 */
package com.briletec.enhouse.data

import com.google.gson.Gson
import com.briletec.enhouse.MApp
import com.briletec.enhouse.config.AppConfLoader
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.LearningStage
import com.briletec.enhouse.data.entity.Lexicon
import com.briletec.enhouse.data.entity.Topic
import com.briletec.enhouse.data.entity.Vocab
import com.briletec.enhouse.utils.AssetFileUtil
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Single
import java.io.File

class ExtraData {
    companion object {
        fun init() {
            adjustAssetLearningStages()
            adjustAssetLexicons()
            insertA2Z()
            resetTopics()
        }

        private fun adjustAssetLearningStages() {
            val assetsText =
                AssetFileUtil.getAssetsText("learningStage.json", MApp.instance.baseContext)
            val assetsList = Gson().fromJson<List<LearningStage>>(
                assetsText,
                object : TypeToken<List<LearningStage>>() {}.type
            )
            Single.fromCallable {
                for (stage in assetsList) {
                    // A stage counts as existing when a row with its name exists. The asset
                    // version then replaces the stored one, keeping only the stored selected flag.
                    if (Db.instance.learningStageDao().isLevelExistCount(stage.name) > 0) {
                        // 保留用户已选的学习阶段
                        stage.selected = Db.instance.learningStageDao().findLearningStageByName(stage.name)!!.selected
                        Db.instance.learningStageDao().update(stage)
                    } else {
                        Db.instance.learningStageDao().addLevels(stage)
                    }
                }
            }.subscribe()


        }

        private fun adjustAssetLexicons() {
            val assetsText =
                AssetFileUtil.getAssetsText("lexicon.json", MApp.instance.baseContext)
            val assetsList = Gson().fromJson<List<Lexicon>>(
                assetsText,
                object : TypeToken<List<Lexicon>>() {}.type
            )
            Single.fromCallable {
                for (lexicon in assetsList) {
                    val lex = Db.instance.lexiconDao().findLexiconByName(lexicon.name)
                    if (lex != null) {
                        // The downloaded flag is recomputed from disk, from whether
                        // lexiconsFolder/<transCn>.json exists, rather than taken from the stored
                        // row.
                        lex.downloaded = File(
                            File(
                                AppConfLoader.lexiconsFolder,
                            ), lexicon.transCn + ".json"
                        ).exists()
                        lexicon.downloaded = lex.downloaded
                        // A lexicon can stay checked only if its file exists. For example, a
                        // stored checked=true whose file was deleted becomes false.
                        lexicon.checked = lex.downloaded && lex.checked
                        lexicon.selected = lex.selected
                        lexicon.expanded = lex.expanded
                        Db.instance.lexiconDao().update(lexicon)

                    } else {
                        Db.instance.lexiconDao().insert(lexicon)
                    }
                }
            }.subscribe()
        }


        private fun insertA2Z() {
            val assetsText = AssetFileUtil.getAssetsText("a2z.json", MApp.instance.baseContext)
            val assetsList = Gson().fromJson<List<Vocab>>(
                assetsText,
                object : TypeToken<List<Vocab>>() {}.type
            )
            val vd = Db.instance.vocabDao()
            for (vocab in assetsList) {
                // Deleting by name before inserting keeps one row per word, so running init again
                // does not create duplicates.
                vd.deleteByVocabulary(vocab.name)
                vd.insert(vocab)

            }
        }

        private fun resetTopics() {
            val vd = Db.instance.topicDao()
            // Every run removes all topics, so topic rows not present in topics.json are lost.
            vd.deleteAll()
            val assetsText =
                AssetFileUtil.getAssetsText("topics.json", MApp.instance.baseContext)
            // The spread operator passes the parsed list to insert as varargs.
            vd.insert(
                * Gson().fromJson<List<Topic>>(
                    assetsText,
                    object : TypeToken<List<Topic>>() {}.type
                )
                    .toTypedArray()
            )
        }
    }
}
