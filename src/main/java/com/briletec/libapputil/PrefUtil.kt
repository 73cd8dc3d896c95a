/*
 * A process-wide key/value store over a single SharedPreferences instance held in pref. init must
 * run before any read or write. Before init and after release, reads return the caller's default
 * or null and writes return false. Primitives go into typed slots, and other objects are saved as
 * Gson JSON strings that get, getList and getSet parse back. Writes use commit, so they block
 * until the data is on disk and report whether that worked. Only put is synchronized.
 */
package com.briletec.libapputil

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * SharedPreferences 存储
 */
object PrefUtil {

    /**
     * Null means not initialised. Only init sets it and only release clears it.
     */
    private var pref: SharedPreferences? = null

    /**
     * 清空数据
     */
    fun clear(): Boolean {
        // This removes every key in the backing file, not only the keys written through this
        // object.
        val sp = pref ?: return false
        val e = sp.edit()
        e.clear()
        return e.commit()
    }

    /**
     * 获取数据
     * @param key       键
     * @param typeToken 值类型
     * @param <T>       值数据类型
     * @return          值
     */
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: String?, typeToken: TypeToken<T>): T? {
        if (key == null || key.isEmpty()) {
            return null
        }
        val sp = pref ?: return null
        val json = sp.getString(key, null)
        try {
            // The TypeToken keeps generic arguments, so a stored List<Foo> comes back with Foo
            // elements. A missing key gives null json, which Gson returns as null, and parse
            // errors are swallowed into null.
            return Gson().fromJson(json, typeToken.type) as? T
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * 获取数据
     * @param key           键
     * @param defaultValue  默认值
     * @return              值
     */
    @Suppress("TooGenericExceptionCaught")
    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        if (key == null || key.isEmpty()) {
            return defaultValue
        }
        val sp = pref ?: return defaultValue
        return try {
            // SharedPreferences throws when the key holds a value of another type, which lands in
            // the catch.
            sp.getBoolean(key, defaultValue)
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * 获取数据
     * @param key           键
     * @param defaultValue  默认值
     * @return              值
     */
    @Suppress("TooGenericExceptionCaught")
    fun getFloat(key: String?, defaultValue: Float): Float {
        if (key == null || key.isEmpty()) {
            return defaultValue
        }
        val sp = pref ?: return defaultValue
        return try {
            sp.getFloat(key, defaultValue)
        } catch (ignored: Exception) {
            0.0f
        }
    }

    /**
     * 获取数据
     * @param key           键
     * @param defaultValue  默认值
     * @return              值
     */
    @Suppress("TooGenericExceptionCaught")
    fun getInt(key: String?, defaultValue: Int): Int {
        if (key == null || key.isEmpty()) {
            return defaultValue
        }
        val sp = pref ?: return defaultValue
        return try {
            sp.getInt(key, defaultValue)
        } catch (ignored: Exception) {
            0
        }
    }

    /**
     * 获取数据 List
     */
    fun getList(key: String?): List<*>? {
        if (key == null || key.isEmpty()) {
            return null
        }
        // This returns early so that nothing is parsed without a backing store.
        if (pref == null) {
            return null
        }
        // This reads the string written by putList. The wildcard type leaves Gson its default
        // element types, so the JSON [1,2] comes back as [1.0, 2.0].
        val json = getString(key, null) ?: return null
        return try {
            Gson().fromJson(
                json,
                object : TypeToken<List<*>>() {}.type
            )
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * 获取数据
     * @param key           键
     * @param defaultValue  默认值
     * @return              值
     */
    @Suppress("TooGenericExceptionCaught")
    fun getLong(key: String?, defaultValue: Long): Long {
        if (key == null || key.isEmpty()) {
            return defaultValue
        }
        val sp = pref ?: return defaultValue
        return try {
            sp.getLong(key, defaultValue)
        } catch (ignored: Exception) {
            0
        }
    }

    /**
     * 获取数据 Set<T>
     */
    fun <T> getSet(key: String?): Set<T>? {
        if (key == null || key.isEmpty()) {
            return null
        }
        if (pref == null) {
            return null
        }
        // This reads the JSON string that putSet wrote under the same key.
        val json = getString(key, null) ?: return null
        return try {
            Gson().fromJson(json, object : TypeToken<Set<T>>() {}.type)
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * 获取数据
     * @param key           键
     * @param defaultValue  默认值
     * @return              值
     */
    @Suppress("TooGenericExceptionCaught")
    fun getString(key: String?, defaultValue: String?): String? {
        if (key == null || key.isEmpty()) {
            return defaultValue
        }
        val sp = pref ?: return defaultValue
        return try {
            sp.getString(key, defaultValue)
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * 初始化
     * @param context
     * @return 是否数据改变
     */
    fun init(context: Context, name: String): Boolean {
        // The first init wins. Later calls return false and keep the old file even if name
        // differs, so release must come first to switch files.
        if (pref != null) {
            return false
        }
        // MODE_PRIVATE keeps the file readable only by this app.
        pref = context.getSharedPreferences(name, (Context.MODE_PRIVATE))
        return true
    }

    /**
     * 初始化
     * @param context
     * @return 是否数据改变
     */
    fun init(context: Context, sp: SharedPreferences): Boolean {
        if (pref != null) {
            return false
        }
        // This accepts an already built SharedPreferences. It is bound on the same first-wins rule
        // as the name-based overload.
        pref = sp
        return true
    }

    /**
     * 新增或修改
     * @param key 键
     * @param value 值
     * @return 是否存储成功
     */
    @Suppress("ComplexMethod", "TooGenericExceptionCaught")
    @Synchronized
    fun <T> put(key: String?, value: T?): Boolean {
        // Here the store is checked before the key, unlike the other methods. Either failure
        // returns false.
        val sp = pref ?: return false
        if (key == null || key.isEmpty()) {
            return false
        }
        val e = sp.edit()
        // null is matched first, so it never falls into the JSON branch.
        when (value) {
            null -> {
                // Putting a null string removes the key from SharedPreferences.
                e.putString(key, null)
            }
            is Int, is Short -> {
                // Short is widened so it can be read back with getInt.
                e.putInt(key, (value as Number).toInt())
            }
            is Long -> {
                e.putLong(key, value)
            }
            is Float, is Double -> {
                // Double is narrowed to Float, so 0.1 reads back as 0.1f, and 1.0E40 becomes
                // Infinity. Read these values with getFloat.
                e.putFloat(key, (value as Number).toFloat())
            }
            is Boolean -> {
                e.putBoolean(key, value)
            }
            is String -> {
                e.putString(key, value)
            }
            else -> {
                // Every other type is stored as JSON text, including Byte, Char, collections and
                // data objects. Read it back with a get overload rather than the typed getters.
                try {
                    e.putString(
                        key,
                        Gson().toJson(value)
                    )
                } catch (ignored: Exception) {
                    return false
                }
            }
        }
        // commit runs on the calling thread and returns false if the write to disk failed.
        return e.commit()
    }

    /**
     * 新增或修改 List<>
     */
    fun <T : Any> putList(key: String?, data: List<T>?): Boolean {
        if (key == null || key.isEmpty()) {
            return false
        }
        val sp = pref ?: return false
        val e = sp.edit()
        // An empty list is removed rather than stored as "[]", so getList returns null for both a
        // null list and an empty one.
        if (data == null || data.isEmpty()) {
            e.putString(key, null)
        } else {
            e.putString(
                key,
                Gson().toJson(data)
            )
        }
        return e.commit()
    }

    /**
     * 新增或修改 Set<>
     */
    fun <T : Any> putSet(key: String?, data: Set<T>?): Boolean {
        if (key == null || key.isEmpty()) {
            return false
        }
        val sp = pref ?: return false
        val e = sp.edit()
        // As with putList, an empty set deletes the key, so getSet cannot tell empty from absent.
        if (data == null || data.isEmpty()) {
            e.putString(key, null)
        } else {
            e.putString(
                key,
                Gson().toJson(data)
            )
        }
        return e.commit()
    }

    /**
     * 新增或修改
     * @param key   键
     * @param value 值
     */
    fun <T> putUnit(key: String?, value: T?) {
        // This is the same write as put with the success flag dropped, for callers that want a
        // Unit result.
        put(key, value)
    }

    /**
     * 释放
     * @return 是否存在数据改变
     */
    fun release(): Boolean {
        if (pref == null) {
            return false
        }
        // Only the reference is dropped and stored data stays on disk. All calls act as
        // uninitialised until init runs again.
        pref = null
        return true
    }

    /**
     * 删除数据
     * @param key 键
     * @return 是否删除成功
     */
    fun remove(key: String?): Boolean {
        if (key == null || key.isEmpty()) {
            return false
        }
        val sp = pref ?: return false
        val e = sp.edit()
        e.remove(key)
        return e.commit()
    }

    /**
     * 获取数据
     * @param key 键
     * @param clazz 值类型
     * @param <T> 值数据类型
     * @return 值
     */
    @Suppress("TooGenericExceptionCaught")
    operator fun <T> get(key: String?, clazz: Class<T>?): T? {
        if (key == null || key.isEmpty()) {
            return null
        }
        val sp = pref ?: return null
        // The stored JSON is parsed straight into clazz. Generic types need the TypeToken overload
        // so their element types are kept.
        val json = sp.getString(key, null)
        try {
            return Gson().fromJson(
                json,
                clazz
            )
        } catch (ignored: Exception) {
        }
        return null
    }
}
