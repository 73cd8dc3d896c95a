/*
 * Room data-access methods for the topic table. getAllLiked loads every topic in index order and
 * keeps only those whose iid the favourite DAO from Db.instance counts at least once.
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
import com.briletec.enhouse.data.entity.Topic

@Dao
interface TopicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg topics: Topic)

    @Update
    fun update(vararg topics: Topic)

    @Query("select * from topic where name=:topicName limit 1")
    fun findByTopicName(topicName: String): Topic?

    @Query("select * from topic order by `index`")
    fun getAll(): List<Topic>?

    @Ignore
    fun getAllLiked(): List<Topic>? {
        val all = getAll()
        val favoriteDao = Db.instance.favoriteDao()
        return all?.mapNotNull {
            // Runs one count query per topic, so the number of queries grows with the table.
            it.takeIf { favoriteDao.isFavoriteByCount(it.iid) > 0 }
        }
    }

    /**
     * Removes only the rows whose name is non-null.
     */
    @Query("delete from topic where name is not null")
    fun deleteAll()

    @Delete
    fun delete(vararg topics: Topic)

}
