/*
 * Stores a dictionary word as a Room row in the "vocab" table, keyed by the word itself, and can
 * be passed between components as a Parcelable. Vocab objects are ordered by name.
 */
package com.briletec.enhouse.data.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

@Entity(tableName = "vocab", indices = [Index(value = ["name", "phonics", "transCn", "various", "lexicon"], name = "unique_vocab")])
@Parcelize
data class Vocab(
    @PrimaryKey var name: String,                   // 单词
    var phonics: String? = null,                    // 音标
    var various: MutableList<String>? = null,
    var speech: String? = null,
    var cover: String? = null,                      // 封面
    var transCn: String? = null,                    // 中文释义
    var dictInfo: String? = null,                   // 字典信息
    var sentences: MutableList<String>? = null,        // 例句
    var medias: MutableList<String>? = null,           // 媒体
    var thirdUrls: MutableList<String>? = null,        // 第三方链接
    var lexicon: MutableList<String>? = null
): Parcelable, Comparable<Vocab> {
    /**
     * These are declared in the body, so Room skips them, Parcelize does not write them, and the
     * data class equals and copy ignore them.
     */
    @Ignore var fromNet = false
    @Ignore var dictIcon = ""

    /**
     * Gives 0 when every stored field matches. Otherwise it orders by name, which also gives 0 for
     * equal names: "cat" against "dog" is negative, and two "cat" entries with different phonics
     * still give 0.
     */
    override fun compareTo(other: Vocab): Int {
        return if (name == other.name && phonics == other.phonics && various == other.various && speech == other.speech && cover == other.cover
            && transCn == other.transCn && dictInfo == other.dictInfo && sentences == other.sentences && medias == other.medias && thirdUrls == other.thirdUrls && lexicon == other.lexicon) 0
        else name.compareTo(other.name)
    }

    companion object {
        /**
         * Builds an entry with only the word set; every other field stays null.
         */
        @Ignore
        fun newVocab(name: String) = Vocab(name = name)
    }
}
