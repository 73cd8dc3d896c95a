/*
 * Room DAO that records the vocab a reader last reached for each lexicon and vocabVarious pair. It
 * writes with insert or update, reads with getCurrentRead, and clears a whole lexicon with
 * deleteByLexicon.
 */
package com.briletec.enhouse.data.db.dao

import androidx.room.Dao
import androidx.room.Query

@Dao
interface LexiconBrowsingDao {

    @Query("insert into lexicon_browsing (vocab, lexicon,vocabVarious) values (:currentReadVoc, :lexicon, :various)")
    fun insert(currentReadVoc: String?, lexicon: String, various: String)

    @Query("delete from lexicon_browsing where lexicon=:lexicon")
    fun deleteByLexicon(lexicon: String)

    /**
     * Changes only rows that already exist for the pair, so the first position for a pair has to
     * go through insert.
     */
    @Query("update lexicon_browsing set vocab=:currentReadVoc where lexicon=:lexicon and vocabVarious=:various")
    fun update(currentReadVoc: String?, lexicon: String, various: String)

    /**
     * Returns null when no row matches the pair. If several match, limit 1 returns one of them.
     */
    @Query("select vocab from lexicon_browsing where lexicon=:lexicon and vocabVarious=:various limit 1")
    fun getCurrentRead(lexicon: String, various: String): String?

}
