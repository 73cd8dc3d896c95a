/*
 * Room DAO for learning_stage rows. It stores stages, looks them up by name, and tracks which
 * stage is selected through the selected flag. getSelectedLearningStage returns one row with
 * selected=1. unSelectedOther clears the flag on every other name, so after marking a stage
 * selected, calling it with that name leaves exactly one selected row.
 */
package com.briletec.enhouse.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.briletec.enhouse.data.entity.LearningStage

@Dao
interface LearningStageDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg learningStage: LearningStage)

    @Query("select * from learning_stage")
    fun getAll(): List<LearningStage>

    /**
     * If several rows share a name, limit 1 returns just one of them. If there is none, the result
     * is null.
     */
    @Query("select * from learning_stage where name=:levelName limit 1")
    fun findLearningStageByName(levelName: String): LearningStage?

    @Query("select * from learning_stage where selected=1 limit 1")
    fun getSelectedLearningStage(): LearningStage?

    @Query("update learning_stage set selected=0 where name!=:name")
    fun unSelectedOther(name: String)

    // A stage is enabled when it exists and carries no unable message
    fun isLearningStageEnable(levelName: String): Boolean {
        // A missing stage gives false. An unableMsg of null or "" gives true, and any other text
        // gives false.
        return findLearningStageByName(levelName)?.let { it.unableMsg.isNullOrEmpty() } ?: false
    }

    /**
     * Zero means no stage has this name, and above zero means at least one does.
     */
    @Query("select count(*) from learning_stage where name=:levelName")
    fun isLevelExistCount(levelName: String): Int

    /**
     * Behaves like insert, with REPLACE, so an existing row with the same key is overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addLevels(vararg learningStage: LearningStage)

    @Delete
    fun removeLevel(vararg learningStage: LearningStage)

    @Delete
    fun delete(vararg learningStage: LearningStage)

    @Update
    fun update(vararg learningStage: LearningStage)

}
