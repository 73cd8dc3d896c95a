package com.briletec.enhouse.config

import com.briletec.libapparch.data.observer.SingleSimpleObserver
import io.reactivex.disposables.Disposable

internal class AppConfLoaderLoadDictSearchRuleClosure2(val version: Int) :
    SingleSimpleObserver<Boolean>() {
    override fun onSubscribe(d: Disposable) {
        AppConfLoader.dictSearchRuleTask?.dispose()
        AppConfLoader.dictSearchRuleTask = d
    }

    override fun onSuccess(result: Boolean) {
        AppConf.diffDictSearchRuleVer = version
    }
}
