/*
 * Stores a study topic as a Room row in the "topic" table, keyed by its name, and lets it pass
 * between Android components as a Parcelable. Two computed properties give sorted copies of the
 * word list, rebuilt on each read, and leave the stored list unchanged.
 */
package com.briletec.enhouse.data.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.briletec.enhouse.data.entity.topic.TopicWord
import kotlinx.parcelize.Parcelize
import java.util.Locale

@Entity(tableName = "topic")
@Parcelize
data class Topic(
    @PrimaryKey var name: String,                           // 专题名
    var iid: Long? = null,                                  // 专题网络ID
    var index: Int,                                         // 专题排序
    var covers: MutableList<String> = mutableListOf(),      // 封面
    var videos: MutableList<String> = mutableListOf(),      // 视频
    var descEn: String,                                     // 英语描述
    var descCn: String,                                     // 中文描述
    var words: MutableList<TopicWord> = mutableListOf(),    // 词汇列表
    var paragraph: String                                   // 内容
): Parcelable {

    /**
     * Sorting is case-sensitive on en, so "Zebra" comes before "apple" because uppercase letters
     * sort first.
     */
    val sortedWords: List<TopicWord>
        get() {
            return words.sortedWith { w1, w2 -> w1.en.compareTo(w2.en) }
        }

    // 按小写字母排序，并去掉不计数的词汇
    val uniqueSortedRealWords: List<TopicWord>
        get() {
            // Locale.ROOT gives the same order whatever the device language, and the noCount
            // filter runs after sorting, so the order is kept.
            return words.sortedWith { w1, w2 -> w1.en.lowercase(Locale.ROOT).compareTo(w2.en.lowercase(Locale.ROOT)) }.filter { !it.noCount }
        }
}
