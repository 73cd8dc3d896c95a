/*
 * Room DAO for pic_search_rule. It lists every rule, tests whether a name exists, and inserts,
 * updates and deletes rules. Inserts replace a row whose key conflicts.
 */
package com.briletec.enhouse.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.briletec.enhouse.data.entity.rule.PicSearchRule

@Dao
interface PicSearceRuleDao {

    @Query("select * from pic_search_rule")
    fun getAll(): List<PicSearchRule>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg picSearchRule: PicSearchRule)

    /**
     * The count includes every matching name, and LIMIT 1 only caps the single result row. Treat
     * any value above zero as present.
     */
    @Query("select count(*) from pic_search_rule where name=:name LIMIT 1")
    fun isExistByCount(name: String): Int

    @Delete
    fun delete(vararg picSearchRule: PicSearchRule)

    @Update
    fun update(vararg picSearchRule: PicSearchRule)
}
