/*
 * Singleton front for the update-ignore DAO that counts, clears and saves ignore records.
 */
package com.briletec.enhouse.data.repo

import com.briletec.enhouse.data.db.Db
import com.briletec.enhouse.data.db.dao.UpdateIgnoreDao
import com.briletec.libappshell.model.UpdateIgnore

object AppRepo {

    /**
     * Resolved on first use, so Db.instance is only touched once a method here runs.
     */
    private val updateIgnoreDao: UpdateIgnoreDao by lazy {
        Db.instance.updateIgnoreDao()
    }

    fun countIgnore(verCode: Int) = updateIgnoreDao.countByVerCode(verCode)

    fun removeAllIgnore() : Boolean {
        updateIgnoreDao.deleteAll()

        return true
    }

    fun saveIgnore(item: UpdateIgnore?): Boolean {
        // A null item makes no DAO call and returns false.
        item ?: return false

        updateIgnoreDao.insertOrReplace(item)

        return true
    }
}
