/*
 * Room data access for the vocab table: it looks up words by name, Chinese translation, lexicon
 * and various, and also counts them, picks one at random and pages a keyword search. The @Ignore
 * methods combine these queries. findVocabularyListByVocs runs one name lookup per entry.
 * deleteAllByLexicon and updateLexicon load every row whose lexicon column contains the given
 * text, edit that row's lexicon list and then delete or update the row.
 */
package com.briletec.enhouse.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Ignore
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.briletec.enhouse.data.entity.Vocab

@Dao
interface VocabDao {
    @Query("SELECT * FROM vocab WHERE name=:name LIMIT 1")
    fun findByVocabulary(name: String): Vocab?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg vocab: Vocab)

    @Update
    fun update(vararg vocab: Vocab)

    @Delete
    fun delete(vararg vocab: Vocab)

    @Query("delete from vocab where name=:vocabulary")
    fun deleteByVocabulary(vocabulary: String)

    /**
     * No wildcards are added here, so the caller must put any % into transCn; without one the
     * match is exact.
     */
    @Query("SELECT * FROM vocab WHERE transCn LIKE :transCn ORDER BY name")
    fun findByTransCn(transCn: String): List<Vocab>

    /**
     * The lexicon is matched as a substring. The various column is treated as a comma-joined list:
     * it must equal :various, end with ",x", start with "x," or contain ",x,". For example,
     * "a,b,c" matches b only through the last pattern.
     */
    @Query(
        "SELECT * FROM vocab " +
                "WHERE (lexicon LIKE '%' || :lexicon || '%') AND " +
                "(various=:various OR various LIKE '%,' || :various OR various LIKE :various || ',%' OR various LIKE '%,' || :various || ',%') " +
                "ORDER BY name"
    )
    fun findByVariousWithLexicon(various: String, lexicon: String): List<Vocab>

    @Query(
        "SELECT COUNT(*) FROM vocab " +
                "WHERE (lexicon LIKE '%' || :lexicon || '%') AND " +
                "(various=:various OR various LIKE '%,' || :various OR various LIKE :various || ',%' OR various LIKE '%,' || :various || ',%')"
    )
    fun countByVariousWithLexicon(various: String, lexicon: String): Int

    @Query("select * from vocab where lexicon LIKE '%' || :lexicon || '%' ORDER BY name")
    fun findAllByLexicon(lexicon: String): List<Vocab>

    @Query("select count(*) from vocab where lexicon like '%' || :lexicon || '%'")
    fun countVocabularyByLexicon(lexicon: String): Int

    @Query("SELECT * FROM vocab ORDER BY RANDOM() LIMIT 1")
    fun findRandomVocabulary(): Vocab

    @Query("select cover from vocab where name=:vocabulary LIMIT 1")
    fun getCover(vocabulary: String): String?

    @Query("SELECT COUNT(name) from vocab")
    fun countAll(): Int

    /**
     * SQLite reads LIMIT a,b as skip a rows, return at most b. So current=20, offset=10 gives
     * matches 21 to 30.
     */
    @Query("SELECT * FROM vocab WHERE name LIKE '%' || :kw || '%' OR transCn LIKE '%' || :kw || '%' ORDER BY name LIMIT :current,:offset")
    fun searchByKw(kw: String, current: Int, offset: Int): List<Vocab>

    @Query("select various from vocab where name=:vocabulary")
    fun getVarious(vocabulary: String): List<String>?

    @Query("select lexicon from vocab where name=:vocabulary")
    fun getLexicons(vocabulary: String): List<String>?

    @Query("select count(*) from vocab where name=:voc LIMIT 1")
    fun isExistByCount(voc: String): Int

    @Ignore
    fun findVocabularyListByVocs(vocs: List<String>): List<Vocab> {
        // Order follows vocs, and names with no row are skipped. A name repeated in vocs is added
        // once per occurrence.
        return arrayListOf<Vocab>().apply {
            vocs.forEach { voc ->
                val vocabulary = findByVocabulary(voc)
                if (null != vocabulary) {
                    this.add(vocabulary)
                }
            }
        }
    }

    @Ignore
    fun deleteAllByLexicon(lexicon: String) {
        findAllByLexicon(lexicon).forEach {
            // A null lexicon counts as empty, so the row falls to the delete branch. With
            // ["A","B"], deleting "A" leaves ["B"] and the row is updated; with ["A"] the row is
            // deleted.
            val lexicons = (it.lexicon ?: arrayListOf<String>()) as ArrayList<String>
            lexicons.remove(lexicon)
            // no lexicon left: the word is dropped entirely
            if (lexicons.size == 0) {
                delete(it)
                // Skips the update so a deleted row is not written back.
                return@forEach
            }
            it.lexicon = lexicons
            update(it)
        }
    }

    @Ignore
    fun updateLexicon(from: String, to: String) {
        findAllByLexicon(from).forEach {
            val lexicons = (it.lexicon ?: arrayListOf<String>()) as ArrayList<String>
            // the query also finds books whose names hold "from": only the word's own "from" is renamed, and "to" is listed once
            if (!lexicons.remove(from)) return@forEach
            // With ["A","B"], renaming A to B gives ["B"], not ["B","B"].
            if (to !in lexicons) lexicons.add(to)
            it.lexicon = lexicons
            update(it)
        }
    }
}
