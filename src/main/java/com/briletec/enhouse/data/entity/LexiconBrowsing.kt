/*
 * Stores one browsed lexicon entry as a Room table row keyed by iid, and lets it pass between
 * Android components as a Parcelable. writeToParcel and createFromParcel must keep the same field
 * order.
 */
package com.briletec.enhouse.data.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(
    tableName = "lexicon_browsing"
)
data class LexiconBrowsing(
    @PrimaryKey
    val iid: Long,
    var vocab: String? = null,
    var lexicon: String,
    var vocabVarious: String
) : Parcelable {
    companion object {
        @Ignore
        val EXPANDED_FLAT_VARIOUS = "EXPANDED_FLAT_VARIOUS"

        @JvmField
        val CREATOR: Parcelable.Creator<LexiconBrowsing> = object : Parcelable.Creator<LexiconBrowsing> {
            override fun createFromParcel(parcel: Parcel): LexiconBrowsing {
                // Reads back in write order; vocab may come back null, but a null lexicon or
                // vocabVarious throws here.
                return LexiconBrowsing(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<LexiconBrowsing?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(iid)
            writeString(vocab)
            writeString(lexicon)
            writeString(vocabVarious)
        }
    }
}
