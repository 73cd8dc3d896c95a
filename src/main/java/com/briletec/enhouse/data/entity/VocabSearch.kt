package com.briletec.enhouse.data.entity

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.briletec.enhouse.data.db.Db
import kotlinx.parcelize.Parcelize

/**
 * One row per name; vocab isn't parcelled, so every construction, including unparcelling, repeats
 * the database lookup.
 */
@Entity(tableName = "vocab_search")
@Parcelize
data class VocabSearch(
    @PrimaryKey val name: String,
    val trans: String?,
    var lastTime: Long
) : Parcelable {

    // Looked up from the database on construction; not stored in this table
    @Ignore
    val vocab: Vocab? = Db.instance.vocabDao().findByVocabulary(name)
}
