/*
 * Room data-access methods for the lexicon table: inserts that replace on key conflict, deletes,
 * reads ordered by index, lookups by name or transCn, and updates of the selected flag. Most
 * methods run their SQL directly. getOtherEnableLearingStageLexicons is the only one with a
 * written body: it filters the rows from getOtherLexicons by asking the learning-stage DAO from
 * Db.instance about each stage. Selecting a lexicon takes two calls, selectLexicon and then
 * unselectOther with the same name.
 */
package com.briletec.enhouse.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.entity.Lexicon

@Dao
interface LexiconDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg lexicon: Lexicon)

    @Delete
    fun delete(vararg lexicon: Lexicon)

    /**
     * Returns the largest index: with rows indexed 1, 2 and 5, it returns 5.
     */
    @Query("select `index` from lexicon order by `index` desc limit 1")
    fun getLastIndex(): Int

    @Query("select count(*) from lexicon")
    fun countAll(): Int

    @Query("select * from lexicon where checked=1 order by `index`")
    fun getAllChecked(): List<Lexicon>

    @Query("select * from lexicon where checked=1 limit 1")
    fun getChecked1st(): Lexicon?

    @Query("select * from lexicon order by `index`")
    fun getAll(): List<Lexicon>

    @Query("select * from lexicon where name=:name limit 1")
    fun findLexiconByName(name: String): Lexicon?

    @Query("select * from lexicon where learningStage='ALL' or editable=1 order by `index`")
    fun getTopLexicons(): List<Lexicon>

    /**
     * Leaves out editable rows, the rows named House and New, and rows whose learningStage equals
     * the argument exactly.
     */
    @Query("select * from lexicon where editable=0 and name!='House' and name!='New' and learningStage!=:curLearningStage order by `index`")
    fun getOtherLexicons(curLearningStage: String): List<Lexicon>

    /**
     * Substring match: the argument is wrapped in % wildcards, so stage B matches a stored value
     * of ABC.
     */
    @Query("select * from lexicon where learningStage like '%' || :curLearningStage || '%' order by `index`")
    fun getLevelLexicons(curLearningStage: String): List<Lexicon>

    // Other lexicons that have at least one enabled learning stage
    fun getOtherEnableLearingStageLexicons(curLearningStage: String): List<Lexicon> {
        return getOtherLexicons(curLearningStage).mapNotNull { lexicon ->
            var enable = false
            val learningStageDao = Db.instance.learningStageDao()
            // A null learningStage skips this loop, so enable stays false and the lexicon is
            // dropped.
            lexicon.learningStage?.forEach {
                if (learningStageDao.isLearningStageEnable(it)) {
                    enable = true
                }
            }
            // takeIf gives null when no stage was enabled, and mapNotNull discards it.
            lexicon.takeIf { enable }
        }
    }

    @Query("update lexicon set selected=1 where name=:lexicon")
    fun selectLexicon(lexicon: String)

    /**
     * Clears every row whose name differs, while the named row keeps the selected=1 set by
     * selectLexicon.
     */
    @Query("update lexicon set selected=0 where name!=:selectedLexiconName")
    fun unselectOther(selectedLexiconName: String)

    @Update
    fun update(vararg lexicon: Lexicon)

    @Query("select * from lexicon where transCn=:subtitle limit 1")
    fun findLexiconBySubtitle(subtitle: String): Lexicon?

    @Query("select name from lexicon where transCn=:subtitle limit 1")
    fun getLexiconNameBySubtitle(subtitle: String): String?

    @Query("select count(*) from lexicon where name=:name or transCn=:name LIMIT 1")
    fun isLexiconExistByCount(name: String?): Int

    @Delete
    fun removeLexicon(vararg lexicon: Lexicon)
}
