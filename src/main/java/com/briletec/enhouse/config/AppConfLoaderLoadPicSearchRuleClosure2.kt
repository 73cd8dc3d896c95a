package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import io.reactivex.disposables.Disposable

internal class AppConfLoaderLoadPicSearchRuleClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: Disposable) {
        AppConfLoader.picSearchRuleTask?.dispose()
        AppConfLoader.picSearchRuleTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffPicSearchRuleVer = version
    }
}
