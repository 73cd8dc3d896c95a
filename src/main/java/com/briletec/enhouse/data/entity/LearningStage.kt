package com.briletec.enhouse.data.entity

import android.os.Parcelable

import androidx.room.Entity
import androidx.room.PrimaryKey

import kotlinx.parcelize.Parcelize

/**
 * 说明 学习阶段 表
 */
@Parcelize
@Entity(tableName = "learning_stage")
data class LearningStage(
    @PrimaryKey
    val name: String,
    var cover: String,
    var tags: List<String>,
    var selected: Boolean,
    var unableMsg: String? = null
) : Parcelable
