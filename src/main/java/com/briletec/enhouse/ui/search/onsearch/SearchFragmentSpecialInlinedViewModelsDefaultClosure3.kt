package com.briletec.enhouse.ui.search.onsearch

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class SearchFragmentSpecialInlinedViewModelsDefaultClosure3(
    val ownerProducer: () -> Any,
    val thisViewModels: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val ownerProducer = ownerProducer()
        // Falls back to the fragment's factory when the owner has none
        val factory = (ownerProducer as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return factory ?: thisViewModels.defaultViewModelProviderFactory
    }
}
