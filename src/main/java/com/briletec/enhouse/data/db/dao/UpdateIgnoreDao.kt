/*
 * Room DAO over update_ignore that stores UpdateIgnore entries, clears them all, and counts
 * entries for a version code.
 */
package com.briletec.enhouse.data.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.briletec.libappshell.model.UpdateIgnore

@Dao
interface UpdateIgnoreDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(updateIgnore: UpdateIgnore?)

    @Query("delete from update_ignore")
    fun deleteAll()

    /**
     * Zero means the version code has no entry, and above zero means it has one.
     */
    @Query("select count(*) from update_ignore where verCode=:verCode")
    fun countByVerCode(verCode: Int?): Int
}
