/*
 * Property delegate over PrefUtil; the runtime type of default picks the typed getter, and the key
 * is the given key or else the property name.
 */
package com.briletec.libapputil

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 存于 PrefUtil 的属性（Boolean、Int、Long 或 String）：键默认为属性名，未存过时为 default
 */
class PrefProperty<T : Any>(private val default: T, private val key: String? = null) : ReadWriteProperty<Any, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any, property: KProperty<*>): T {
        val name = key ?: property.name
        // Any other type is read as a string, and a missing value yields default.
        return when (default) {
            is Boolean -> PrefUtil.getBoolean(name, default)
            is Int -> PrefUtil.getInt(name, default)
            is Long -> PrefUtil.getLong(name, default)
            else -> PrefUtil.getString(name, null) ?: default
        } as T
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        PrefUtil.put(key ?: property.name, value)
    }
}
