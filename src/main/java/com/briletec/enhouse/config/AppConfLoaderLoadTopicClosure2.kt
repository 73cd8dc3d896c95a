package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import w3.c

internal class AppConfLoaderLoadTopicClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: c) {
        AppConfLoader.topicTask?.dispose()
        AppConfLoader.topicTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffTopicVer = version
    }
}
