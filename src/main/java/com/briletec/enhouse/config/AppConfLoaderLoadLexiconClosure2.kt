package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import io.reactivex.disposables.Disposable

internal class AppConfLoaderLoadLexiconClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: Disposable) {
        AppConfLoader.lexiconTask?.dispose()
        AppConfLoader.lexiconTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffLexiconVer = version
    }
}
