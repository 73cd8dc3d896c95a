package com.briletec.libapparch.data

import a6.e_2
import a6.i_2
import com.briletec.libapparch.data.observer.SimpleObserver
import r3.b0_2
import r3.j0_2
import u3.a_2
import z5.b_2

object RxBus2 {
    private val bus: i_2<Any> = e_2.n8().l8()
    private val ownerObservers = mutableMapOf<Class<*>, MutableList<SimpleObserver<*>>>()
    fun hasObservers(): Boolean {
        return bus.j8()
    }
    fun toObservable(): b0_2<Any> {
        return bus
    }

    fun post(obj: Any) {
        bus.onNext(obj)
    }

    fun <T> toObservable(clazz: Class<T>): b0_2<T> {
        val map = bus.d4(clazz)
        return map
    }
    fun <T> subscribe(owner: Any?, clazz: Class<T>, method: ((T) -> Unit)) {
        subscribe(owner, clazz, method, a_2.c())
    }

    private fun <T> subscribe(
        owner: Any?,
        clazz: Class<T>,
        method: ((T) -> Unit),
        scheduler: j0_2 = b_2.a()
    ) {
        val observable =
            bus.d4(clazz)
                .a4(scheduler)
        val observer = object : SimpleObserver<T>() {
            override fun onNext(t: T) {
                method.invoke(t)
            }
        }
        // Observers are grouped by the owner's class so unsubscribe() can dispose them together
        val clz = owner as? Class<*> ?: owner?.javaClass
        clz?.let {
            val list = ownerObservers[it]
            if (list == null) {
                ownerObservers[it] = mutableListOf(observer)
            } else {
                list.add(observer)
            }
        }
        observable.b(observer)
    }

    fun unsubscribe(owner: Any) {
        val observers = ownerObservers[owner.javaClass]
        observers?.forEach {
            it.dispose()
        }
    }
}
