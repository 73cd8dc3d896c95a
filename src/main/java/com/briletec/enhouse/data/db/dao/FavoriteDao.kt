/*
 * Room DAO keeping favourites as fid rows with a lastTime. Raw SQL adds, removes, lists and counts
 * them.
 */
package com.briletec.enhouse.data.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.briletec.enhouse.data.entity.Favorite

@Dao
interface FavoriteDao {
    @get:Query("select * from favorite")
    val all: List<Favorite>

    @Query("insert into favorite (fid, lastTime) values (:uuid, :time)")
    fun addFavorite(uuid: Long?, time: Long?)

    @Query("delete from favorite where fid=:uuid")
    fun removeFavorite(uuid: Long?)

    /**
     * A result of 0 means the id is not a favourite, and any positive count means it is.
     */
    @Query("select count(*) from favorite where fid=:uuid")
    fun isFavoriteByCount(uuid: Long?): Int
}
