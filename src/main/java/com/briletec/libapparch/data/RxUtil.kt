/*
 * Supplies RxJava transformers for Single, Observable, Flowable, Maybe and Completable that run
 * upstream work on a background scheduler and deliver results on the Android main thread. Callers
 * apply them with compose(). The Cpu, IO and New variants differ only in whether they use the
 * computation, io or newThread scheduler. A pool variant and two asyncTask helpers, built on
 * completableIO and singleIO, run work off the main thread without the caller writing a chain.
 */
package com.briletec.libapparch.data

import java.util.concurrent.Executors
import io.reactivex.Completable
import io.reactivex.ObservableTransformer
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.MaybeTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtil {
    /**
     * Transformers that subscribe on a background scheduler and observe on the main thread.
     */
    fun <T : Any> singleCpu(): SingleTransformer<T, T> {
        // subscribeOn decides where the source runs. observeOn re-delivers every signal, including
        // errors and completion, through the main-thread scheduler, so callbacks may touch views.
        return SingleTransformer { upstream ->
            Schedulers.computation()
                .let {
                    upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }
    /**
     * The io scheduler grows its pool on demand, which suits blocking file or network calls. The
     * computation scheduler is bounded by the CPU count.
     */
    fun <T : Any> singleIO(): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            Schedulers.io()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }
    /**
     * newThread starts a fresh thread for each subscription instead of reusing a pooled one.
     */
    fun <T : Any> singleNew(): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            Schedulers.newThread()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    /**
     * For an Observable, each onNext crosses to the main thread in order. A fast source queues
     * items until the main thread drains them.
     */
    fun <T : Any> observableCpu(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            Schedulers.computation()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    fun <T : Any> observableIO(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            Schedulers.io()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    fun <T : Any> observableNew(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            Schedulers.newThread()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    /**
     * Flowable's observeOn keeps backpressure, requesting items in bounded batches rather than
     * queuing without limit.
     */
    fun <T : Any> flowableCpu(): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream ->
            Schedulers.computation()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    fun <T : Any> flowableIO(): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream ->
            Schedulers.io()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    fun <T : Any> flowableNew(): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream ->
            Schedulers.newThread()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    /**
     * A Maybe reaches the main thread as at most one success, a completion without a value, or an
     * error.
     */
    fun <T : Any> maybeCpu(): MaybeTransformer<T, T> {
        return MaybeTransformer { upstream ->
            Schedulers.computation()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    fun <T : Any> maybeIo(): MaybeTransformer<T, T> {
        return MaybeTransformer { upstream ->
            Schedulers.io()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    fun <T : Any> maybeNew(): MaybeTransformer<T, T> {
        return MaybeTransformer { upstream ->
            Schedulers.newThread()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    /**
     * Completable carries no items, so only completion or an error is switched to the main thread.
     */
    fun completableCpu(): CompletableTransformer {
        return CompletableTransformer { upstream ->
            Schedulers.computation()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    fun completableIO(): CompletableTransformer {
        return CompletableTransformer { upstream ->
            Schedulers.io()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    fun completableNew(): CompletableTransformer {
        return CompletableTransformer { upstream ->
            Schedulers.newThread()
                .let {
                    upstream.subscribeOn(it).observeOn(AndroidSchedulers.mainThread())
                }
        }
    }

    /**
     * The pool is created when compose() applies this transformer and holds poolNum threads;
     * Executors rejects a value below 1. doFinally shuts the pool down after completion, error or
     * disposal.
     */
    fun <T : Any> observablePool(poolNum: Int = 3): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            Executors
                .newFixedThreadPool(poolNum)
                .let { pool ->
                    // the scheduler's shutdown leaves the pool running: the pool ends with the stream
                    upstream.subscribeOn(Schedulers.from(pool)).observeOn(AndroidSchedulers.mainThread())
                        .doFinally { pool.shutdown() }
                }
        }
    }

    /**
     * The task runs on the io scheduler and nothing waits for it. No error consumer is passed to
     * subscribe(), so a thrown exception goes to RxJavaPlugins' global error handler.
     */
    fun asyncTask(task: () -> Unit) {
        Completable
            .fromAction {
                task.invoke()
            }
            .compose(completableIO())
            .subscribe()
    }

    /**
     * Runs the task on an io thread. When an observer is given, it receives the returned value or
     * the thrown exception on the main thread.
     */
    fun <T : Any> asyncTask(task: () -> T, observer: SingleObserver<T>? = null) {
        Single
            .fromCallable {
                task.invoke()
            }
            .compose(singleIO<T>())
            .let {
                // Without an observer the result is dropped, and any error goes to RxJavaPlugins,
                // as in the one-argument overload.
                if (observer == null) {
                    it.subscribe()
                } else {
                    it.subscribe(observer)
                }
            }
    }
}
