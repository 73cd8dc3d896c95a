package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import io.reactivex.disposables.Disposable

internal class AppConfLoaderLoadVocabClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: Disposable) {
        AppConfLoader.vocabTask?.dispose()
        AppConfLoader.vocabTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffVocabVer = version
    }
}
