package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import io.reactivex.disposables.Disposable

internal class AppConfLoaderLoadLearningStageClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: Disposable) {
        AppConfLoader.learningStageTask?.dispose()
        AppConfLoader.learningStageTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffLearningStageVer = version
    }
}
