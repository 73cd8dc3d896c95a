/*
 * Room data access for vocabulary search history: it adds, deletes and updates rows, lists them
 * newest first and counts the rows for a name.
 */
package com.briletec.enhouse.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.briletec.enhouse.data.entity.VocabSearch

@Dao
interface VocabSearchDao {
    /**
     * An entry whose primary key is already stored replaces the old row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSearchHistory(vararg vocabSearch: VocabSearch)

    @Delete
    fun removeHistory(vararg vocabSearch: VocabSearch)

    @Update
    fun updateSearchHistory(vararg vocabSearch: VocabSearch)

    /**
     * Sorting by lastTime descending puts the most recent search first.
     */
    @Query("select * from vocab_search order by lastTime desc")
    fun getAll(): MutableList<VocabSearch>

    /**
     * Returns 0 if the name has never been stored, so a result above 0 means it was searched.
     */
    @Query("select count(*) from vocab_search where name=:name")
    fun isSearchedByCount(name: String): Int
}
