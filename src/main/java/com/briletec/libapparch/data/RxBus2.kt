/*
 * Runs one event bus for the whole process. post() pushes any object into a serialized publish
 * subject, and typed subscribers receive only instances of their class, delivered on the Android
 * main thread. Each subscription is recorded under its owner's class so that unsubscribe() can
 * dispose all of them together.
 */
package com.briletec.libapparch.data

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import com.briletec.libapparch.data.observer.SimpleObserver
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxBus2 {
    /**
     * Only subscribers present when post() runs receive the event. toSerialized lets post() be
     * called from several threads.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    private val ownerObservers = mutableMapOf<Class<*>, MutableList<SimpleObserver<*>>>()
    fun hasObservers(): Boolean {
        return bus.hasObservers()
    }
    fun toObservable(): Observable<Any> {
        return bus
    }

    fun post(obj: Any) {
        bus.onNext(obj)
    }

    fun <T> toObservable(clazz: Class<T>): Observable<T> {
        return bus.ofType(clazz)
    }
    fun <T> subscribe(owner: Any?, clazz: Class<T>, method: ((T) -> Unit)) {
        subscribe(owner, clazz, method, AndroidSchedulers.mainThread())
    }

    private fun <T> subscribe(
        owner: Any?,
        clazz: Class<T>,
        method: ((T) -> Unit),
        scheduler: Scheduler = Schedulers.computation()
    ) {
        val observable =
            bus.ofType(clazz)
                .observeOn(scheduler)
        val observer = object : SimpleObserver<T>() {
            override fun onNext(t: T & Any) {
                method.invoke(t)
            }
        }
        // Observers are grouped by the owner's class so unsubscribe() can dispose them together
        val clz = owner as? Class<*> ?: owner?.javaClass
        // A null owner still subscribes, but its observer is never recorded, so unsubscribe()
        // cannot reach it.
        clz?.let {
            val list = ownerObservers[it]
            if (list == null) {
                ownerObservers[it] = mutableListOf(observer)
            } else {
                list.add(observer)
            }
        }
        observable.subscribe(observer)
    }

    fun unsubscribe(owner: Any) {
        // The key is a class, not an instance. Two live objects of one class share a list, so
        // unsubscribing either one disposes the observers of both.
        val observers = ownerObservers.remove(owner as? Class<*> ?: owner.javaClass)
        observers?.forEach {
            it.dispose()
        }
    }
}
