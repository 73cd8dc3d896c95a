package com.briletec.libapparch.data.resource

import r3.k0_2

/**
 * 创建 UseCase 接口，包含一个run()方法,由实现类调用后台请求取回的数据
 */
interface UseCase<T> {
    fun run(): k0_2<T>
}
