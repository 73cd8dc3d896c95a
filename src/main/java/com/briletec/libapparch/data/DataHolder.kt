/*
 * Keeps one shared, process-wide map; putData overwrites any earlier value under the same key, and
 * both methods lock the instance, so calls from several threads do not interleave.
 */
package com.briletec.libapparch.data

/**
 * 进程内的数据交接（如在两个 Activity 之间传递不能序列化的对象）
 */
class DataHolder private constructor() {
    private val data = mutableMapOf<String, Any?>()

    @Synchronized
    fun putData(key: String, value: Any?) {
        data[key] = value
    }

    // 交接一次：取出即移除，下一个页面不会拿到已用过的对象
    @Synchronized
    fun getData(key: String): Any? = data.remove(key)

    companion object {
        private val instance = DataHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
