package com.briletec.enhouse.ui.house

import android.view.View

class HouseFragmentOnViewCreatedInlinedDoOnPreDrawClosure(val view: View, val fragment: HouseFragment): Runnable {
    override fun run() {
        fragment.startPostponedEnterTransition()
    }

}
