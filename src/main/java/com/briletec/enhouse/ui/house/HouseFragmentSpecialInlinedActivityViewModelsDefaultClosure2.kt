package com.briletec.enhouse.ui.house

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class HouseFragmentSpecialInlinedActivityViewModelsDefaultClosure2(val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
