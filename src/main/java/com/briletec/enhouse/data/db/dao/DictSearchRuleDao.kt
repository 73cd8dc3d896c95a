/*
 * Room DAO for dict_search_rule. Reads either every rule or a subset chosen by the useForReadWord
 * or useForPreSearch flag, tests whether a name exists, and inserts, updates and deletes rules.
 * Inserts replace a row whose key conflicts.
 */
package com.briletec.enhouse.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.briletec.enhouse.data.entity.rule.DictSearchRule

@Dao
interface DictSearchRuleDao {

    @Query("select * from dict_search_rule")
    fun getAll(): List<DictSearchRule>

    /**
     * Flags are matched against 1 and 0, so booleans are stored as integers. Rows come back in
     * ascending weight order, so the lowest weight is first.
     */
    @Query("select * from dict_search_rule where useForReadWord=1 order by weight")
    fun getReadServers(): List<DictSearchRule>?

    @Query("select * from dict_search_rule where useForPreSearch=1 order by weight")
    fun getUseForPreSearch(): List<DictSearchRule>?

    @Query("select * from dict_search_rule where useForPreSearch=0 order by weight")
    fun getNoPresSearch(): List<DictSearchRule>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg dictSearchRule: DictSearchRule)

    /**
     * The count covers every row with this name. LIMIT 1 only caps the single result row, so treat
     * any value above zero as present.
     */
    @Query("select count(*) from dict_search_rule where name=:name LIMIT 1")
    fun isExistByCount(name: String): Int

    @Delete
    fun delete(vararg dictSearchRule: DictSearchRule)

    @Update
    fun update(vararg dictSearchRule: DictSearchRule)
}
