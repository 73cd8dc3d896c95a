package com.briletec.enhouse.ui.search.onsearch

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SearchFragmentSpecialInlinedViewModelsDefaultClosure2(val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val ownerProducer = ownerProducer()
        val owner = ownerProducer as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
