package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import w3.c

internal class AppConfLoaderLoadLearningStageClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: c) {
        AppConfLoader.learningStageTask?.dispose()
        AppConfLoader.learningStageTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffLearningStageVer = version
    }
}
