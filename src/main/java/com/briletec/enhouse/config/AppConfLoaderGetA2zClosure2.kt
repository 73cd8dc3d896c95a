package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import io.reactivex.disposables.Disposable

internal class AppConfLoaderGetA2zClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: Disposable) {
        AppConfLoader.a2zTask?.dispose()
        AppConfLoader.a2zTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffA2zVer = version
    }
}
