package com.briletec.enhouse.ui.house

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class HouseFragmentSpecialInlinedActivityViewModelsDefaultClosure(val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
