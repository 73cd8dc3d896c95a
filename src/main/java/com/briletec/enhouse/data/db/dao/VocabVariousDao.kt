/*
 * Room data access for vocab_various, whose rows are grouped by lexicon value 'NORMAL' or 'House'.
 * Each ...Able method loads one group and then runs vocab queries per entry. It keeps only
 * categories that have at least one word in the given lexicon whose various list names them. It
 * reaches the vocab table through Db.instance, so that database must already exist.
 */
package com.briletec.enhouse.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Ignore
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.VocabVarious

@Dao
interface VocabVariousDao {
    /**
     * LIKE makes the name match ASCII case-insensitive in SQLite, and any % or _ in the argument
     * acts as a wildcard.
     */
    @Query("SELECT * FROM vocab_various WHERE name LIKE :vocabulary LIMIT 1")
    fun findByVocabulary(vocabulary: String): VocabVarious?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vocabVarious: VocabVarious)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg vocabVarious: VocabVarious)

    @Update
    fun updateAll(vararg vocabVarious: VocabVarious)

    @Delete
    fun delete(vocabVarious: VocabVarious)

    @Delete
    fun deleteAll(vararg vocabVarious: VocabVarious)

    @Ignore
    fun getNormalVsAble(lexicon: String): List<VocabVarious> {
        val vocabDao = Db.instance.vocabDao();
        val normalVs = getNormalVs() as ArrayList<VocabVarious>
        // A NORMAL category also needs a vocab row with the category's own name, which costs a
        // second query per entry. A null name throws.
        return normalVs.filter {
            vocabDao.countByVariousWithLexicon(it.name!!, lexicon) > 0 && vocabDao.findByVocabulary(
                it.name!!
            ) != null
        }
    }

    @Query("SELECT * FROM vocab_various where lexicon='NORMAL' ORDER BY name")
    fun getNormalVs(): List<VocabVarious>

    @Query("SELECT * FROM vocab_various where lexicon='House' ORDER BY name")
    fun getEnHouseVs(): List<VocabVarious>

    @Ignore
    fun getEnHouseVsAble(lexicon: String): List<VocabVarious> {
        val vocabDao = Db.instance.vocabDao()
        val enHouseVs = getEnHouseVs() as ArrayList<VocabVarious>
        // One count query per House entry; a null name throws.
        return enHouseVs.filter { vocabDao.countByVariousWithLexicon(it.name!!, lexicon) > 0 }
    }


    @Query("select cover from vocab_various where name=:various LIMIT 1")
    fun getCover(various: String): String?
}
