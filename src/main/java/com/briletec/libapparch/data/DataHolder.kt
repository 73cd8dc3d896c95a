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

    @Synchronized
    fun getData(key: String): Any? = data[key]

    companion object {
        private val instance = DataHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
