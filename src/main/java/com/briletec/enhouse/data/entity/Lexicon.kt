/*
 * Defines the stored record for one lexicon, keyed by name, that can also be packed into an
 * Android Parcel and sorted. newLexicon places a new record after the existing ones by asking the
 * database for the highest index. The read order in CREATOR must mirror writeToParcel field for
 * field, or every later value would be read into the wrong property.
 */
package com.briletec.enhouse.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.briletec.enhouse.data.db.Db

@Entity(tableName = "lexicon")
data class Lexicon(
    @PrimaryKey
    var name: String,
    var index: Int? = 0,
    var transCn: String? = null,
    var cover: String? = null,
    var sizeKb: Long = 0L,
    var vocabCount: Int = 0,
    var learningStage: List<String>? = null,
    var editable: Boolean = false,
    var checked: Boolean = true,
    var selected: Boolean = false,
    var downloaded: Boolean = true,
    var removed: Boolean = false,
    var loaded: Boolean = true,
    var expanded: Boolean = true,
) : Parcelable, Comparable<Lexicon> {
    companion object {
        fun newLexicon(name: String, transCn: String?, checked: Boolean, selected: Boolean = false): Lexicon {
            return Lexicon(
                name = name,
                index = Db.instance.run {
                    // The new index is one past the stored maximum, so a last index of 4 gives 5.
                    lexiconDao().getLastIndex().let { it + 1 }
                },
                transCn = transCn,
                checked = checked,
                selected = selected
            )
        }

        @Ignore
        fun noDeleteEditable(lexicon: Lexicon) = lexicon.editable || (lexicon.name == "New")

        @JvmField
        val CREATOR: Parcelable.Creator<Lexicon> = object : Parcelable.Creator<Lexicon> {
            override fun createFromParcel(parcel: Parcel): Lexicon {
                return Lexicon(
                    parcel.readString()!!,
                    parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.createStringArrayList(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<Lexicon?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun compareTo(other: Lexicon): Int {
        // Checked lexicons sort first, then downloaded ones, then by ascending index. For example,
        // an unchecked index 1 sorts after a checked index 9.
        if (checked != other.checked) return if (checked) -1 else 1
        if (downloaded != other.downloaded) return if (downloaded) -1 else 1
        // Both indexes must be non-null here, or the non-null assertion throws during sorting.
        return index!!.compareTo(other.index!!)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            // A presence flag precedes the index; a null index is written as the flag alone
            val index = index
            if (index == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(index)
            }
            writeString(transCn)
            writeString(cover)
            writeLong(sizeKb)
            writeInt(vocabCount)
            writeStringList(learningStage)
            // The flags are written in constructor order, editable through expanded, which is the
            // order CREATOR reads them back.
            writeInt(if (editable) 1 else 0)
            writeInt(if (checked) 1 else 0)
            writeInt(if (selected) 1 else 0)
            writeInt(if (downloaded) 1 else 0)
            writeInt(if (removed) 1 else 0)
            writeInt(if (loaded) 1 else 0)
            writeInt(if (expanded) 1 else 0)
        }
    }
}
