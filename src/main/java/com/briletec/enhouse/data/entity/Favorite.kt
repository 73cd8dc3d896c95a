package com.briletec.enhouse.data.entity

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

/**
 * 单词收藏表
 */
@Parcelize
@Entity(tableName = "favorite")
data class Favorite(
    @PrimaryKey(autoGenerate = true) val iid: Long,
    var fid: Long?,
    var lastTime: Long? = null
) : Parcelable
