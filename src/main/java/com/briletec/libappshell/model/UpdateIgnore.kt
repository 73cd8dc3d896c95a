package com.briletec.libappshell.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 已忽略的版本
 */
@Entity(tableName = "update_ignore")
data class UpdateIgnore(@PrimaryKey var verCode: Int?)
