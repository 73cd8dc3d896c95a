package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import w3.c

internal class AppConfLoaderGetA2zClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: c) {
        AppConfLoader.a2zTask?.dispose()
        AppConfLoader.a2zTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffA2zVer = version
    }
}
