package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import io.reactivex.disposables.Disposable

internal class AppConfLoaderLoadTopicClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: Disposable) {
        AppConfLoader.topicTask?.dispose()
        AppConfLoader.topicTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffTopicVer = version
    }
}
