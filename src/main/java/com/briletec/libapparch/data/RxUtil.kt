package com.briletec.libapparch.data

import java.util.concurrent.Executors
import r3.c
import r3.h0_2
import r3.j_2
import r3.k0_2
import r3.n0_2
import r3.r0_2
import r3.r_2
import r3.z_2
import u3.a_2
import z5.b_2

object RxUtil {
    /**
     * Transformers that subscribe on a background scheduler and observe on the main thread.
     */
    fun <T : Any> singleCpu(): r0_2<T, T> {
        return r0_2 { upstream ->
            b_2.a()
                .let {
                    upstream.c1(b_2.a()).H0(a_2.c())
                }
        }
    }
    fun <T : Any> singleIO(): r0_2<T, T> {
        return r0_2 { upstream ->
            b_2.d()
                .let {
                    upstream.c1(it).H0(a_2.c())
                }
        }
    }
    fun <T : Any> singleNew(): r0_2<T, T> {
        return r0_2 { upstream ->
            b_2.e()
                .let {
                    upstream.c1(it).H0(a_2.c())
                }
        }
    }

    fun <T : Any> observableCpu(): h0_2<T, T> {
        return h0_2 { upstream ->
            b_2.a()
                .let {
                    upstream.I5(it).a4(a_2.c())
                }
        }
    }

    fun <T : Any> observableIO(): h0_2<T, T> {
        return h0_2 { upstream ->
            b_2.d()
                .let {
                    upstream.I5(it).a4(a_2.c())
                }
        }
    }

    fun <T : Any> observableNew(): h0_2<T, T> {
        return h0_2 { upstream ->
            b_2.e()
                .let {
                    upstream.I5(it).a4(a_2.c())
                }
        }
    }

    fun <T : Any> flowableCpu(): r_2<T, T> {
        return r_2 { upstream ->
            b_2.a()
                .let {
                    upstream.k6(it).k4(a_2.c())
                }
        }
    }

    fun <T : Any> flowableIO(): r_2<T, T> {
        return r_2 { upstream ->
            b_2.d()
                .let {
                    upstream.k6(it).k4(a_2.c())
                }
        }
    }

    fun <T : Any> flowableNew(): r_2<T, T> {
        return r_2 { upstream ->
            b_2.e()
                .let {
                    upstream.k6(it).k4(a_2.c())
                }
        }
    }

    fun <T : Any> maybeCpu(): z_2<T, T> {
        return z_2 { upstream ->
            b_2.a()
                .let {
                    upstream.r1(it).P0(a_2.c())
                }
        }
    }

    fun <T : Any> maybeIo(): z_2<T, T> {
        return z_2 { upstream ->
            b_2.d()
                .let {
                    upstream.r1(it).P0(a_2.c())
                }
        }
    }

    fun <T : Any> maybeNew(): z_2<T, T> {
        return z_2 { upstream ->
            b_2.e()
                .let {
                    upstream.r1(it).P0(a_2.c())
                }
        }
    }

    fun completableCpu(): j_2 {
        return j_2 { upstream ->
            b_2.a()
                .let {
                    upstream.J0(it).n0(a_2.c())
                }
        }
    }

    fun completableIO(): j_2 {
        return j_2 { upstream ->
            b_2.d()
                .let {
                    upstream.J0(it).n0(a_2.c())
                }
        }
    }

    fun completableNew(): j_2 {
        return j_2 { upstream ->
            b_2.e()
                .let {
                    upstream.J0(it).n0(a_2.c())
                }
        }
    }

    fun <T : Any> observablePool(poolNum: Int = 3): h0_2<T, T> {
        return h0_2 { upstream ->
            Executors
                .newFixedThreadPool(poolNum)
                .let { b_2.b(it) }
                .let {
                    try {
                        return@h0_2 upstream.I5(it).a4(a_2.c())
                    } finally {
                        it.h()
                    }
                }
        }
    }

    fun asyncTask(task: () -> Unit) {
        c
            .S {
                task.invoke()
            }
            .t(completableIO())
            .F0()
    }

    fun <T : Any> asyncTask(task: () -> T, observer: n0_2<T>? = null) {
        k0_2
            .h0 {
                task.invoke()
            }
            .l(singleIO<T>())
            .let {
                if (observer == null) {
                    it.X0()
                } else {
                    it.d(observer)
                }
            }
    }
}
