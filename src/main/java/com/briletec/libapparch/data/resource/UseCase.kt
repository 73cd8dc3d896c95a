/*
 * A unit of work whose run method returns its result as an RxJava Single.
 */
package com.briletec.libapparch.data.resource

import io.reactivex.Single

/**
 * 创建 UseCase 接口，包含一个run()方法,由实现类调用后台请求取回的数据
 */
interface UseCase<T> {
    fun run(): Single<T>
}
