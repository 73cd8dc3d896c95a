/*
 * Holds an English and Chinese word pair with image and counting flags, and include and exclude
 * substring lists that decide which source texts it applies to. writeToParcel and CREATOR must
 * handle the fields in the same order.
 */
package com.briletec.enhouse.data.entity.topic

import android.os.Parcel
import android.os.Parcelable

data class TopicWord constructor(
    val en: String,
    val cn: String,
    var hideImg: Boolean = false, // 隐藏图片
    var noImg: Boolean = false, // 没有图片
    var noCount: Boolean = false, // 不计入出现次数
    var dImg: String? = null,
    // 原文包含其中任一项时匹配；为空时总是匹配
    var inSen: MutableList<String>? = ArrayList(),
    // 原文包含其中任一项时视为排除
    var outSen: MutableList<String>? = ArrayList()
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(en)
        out.writeString(cn)
        out.writeInt(if (hideImg) 1 else 0)
        out.writeInt(if (noImg) 1 else 0)
        out.writeInt(if (noCount) 1 else 0)
        out.writeString(dImg)
        // A null list is written as a marker, so createStringArrayList reads it back as null
        // rather than empty.
        out.writeStringList(inSen)
        out.writeStringList(outSen)
    }

    fun isInSen(src: String): Boolean {
        // A null or empty list matches any text; with ["go"], the text "going" matches because the
        // check is a plain substring test.
        var ok = inSen.isNullOrEmpty()
        inSen?.forEach {
            if (src.contains(it)) ok = true
        }

        return ok
    }

    fun isOutSen(src: String): Boolean {
        // A null or empty list excludes nothing.
        var ok = false
        outSen?.forEach {
            if (src.contains(it)) ok = true
        }

        return ok
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicWord> {
            override fun createFromParcel(parcel: Parcel): TopicWord {
                // Reads back in write order; each flag int is true when nonzero.
                return TopicWord(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<TopicWord?> {
                return arrayOfNulls(size)
            }
        }
    }
}
