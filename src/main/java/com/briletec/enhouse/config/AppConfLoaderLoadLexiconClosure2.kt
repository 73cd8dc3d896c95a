package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import w3.c

internal class AppConfLoaderLoadLexiconClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: c) {
        AppConfLoader.lexiconTask?.dispose()
        AppConfLoader.lexiconTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffLexiconVer = version
    }
}
