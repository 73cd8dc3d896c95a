/*
 * Shows and cancels long toasts for a fragment, handing them to a hosting BaseUIActivity so the
 * activity's toast is used, otherwise keeping the fragment's own.
 */
package com.briletec.enhouse.ui

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.briletec.enhouse.ui.acts.BaseUIActivity

open class BaseUIFragment : Fragment() {
    private var toast: Toast? = null

    fun cancelToast(){
        if (requireActivity() is BaseUIActivity){
            (requireActivity() as BaseUIActivity).cancelToast()
        }else{
            toast?.cancel()
            toast = null
        }
    }

    fun showToast(txt: String) {
        if (requireActivity() is BaseUIActivity)
            (requireActivity() as BaseUIActivity).showToast(txt)
        else{
            // Cancels any earlier toast so the new text replaces it.
            cancelToast()
            toast = Toast.makeText(requireContext(), txt, Toast.LENGTH_LONG)
            toast?.show()
        }
    }
}
