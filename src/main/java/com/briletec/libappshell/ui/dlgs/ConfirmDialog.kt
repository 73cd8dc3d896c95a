/*
 * A confirmation dialog fragment, configured by chained setters before it is shown. Most setters
 * only store values in fields. onViewCreated copies those fields into the bound layout, so later
 * calls to those setters have no visible effect. showNegativeButton is the exception and also
 * updates a layout that is already bound. Button clicks reach viewEvent, which dismisses the
 * dialog and then notifies the optional OnSubmitListener.
 */
package com.briletec.libappshell.ui.dlgs

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View

import com.briletec.libapparch.ui.DialogEx
import com.briletec.libapparch.ui.bind.ViewEvent
import com.briletec.libappshell.R
import com.briletec.libappshell.databinding.LasConfirmDialogBinding
import com.briletec.libappshell.ui.OnSubmitListener

class ConfirmDialog: DialogEx() {
    companion object {
        fun newInstance(): ConfirmDialog {
            return ConfirmDialog()
        }
    }

    /**
     * Bound in onCreate. showNegativeButton checks isInitialized because it may be called before
     * that.
     */
    private lateinit var layout: LasConfirmDialogBinding

    private var title: String? = null

    /**
     * At most one of messageSimple and messageComplex is non-null, because each setMessage
     * overload clears the other.
     */
    private var messageSimple: String? = null

    private var messageComplex: SpannableString? = null

    private var messageExtra: SpannableString? = null

    private var negativeName: String? = null

    private var positiveName: String? = null

    private var negativeShow = true

    /**
     * Zero means "keep the layout's colour", so a colour value of 0 can never be applied.
     */
    private var negativeColor = 0
    private var positiveColor = 0

    private var onSubmitListener: OnSubmitListener? = null

    /**
     * When null, the scroll view keeps its default sizing.
     */
    private var fixHeight: Float? = null

    /**
     * When null, plain messages are centred and spannable messages are left-aligned.
     */
    private var gravity: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = bindLayout(R.layout.las_confirm_dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handing viewEvent to the binding routes the layout's click bindings to the handler
        // below.
        layout.viewEvent = viewEvent
        layout.lifecycleOwner = this
        layout.title.visibility = if (title == null) View.GONE else View.VISIBLE
        layout.title.text = title
        // A plain string takes priority; if neither message is set, the text becomes null.
        val message = if (messageSimple != null) messageSimple!! else messageComplex
        if (messageSimple != null) {
            layout.message.gravity = gravity?:Gravity.CENTER
        }
        // Only spannable messages get LinkMovementMethod, so their clickable spans receive taps.
        if (messageSimple == null && messageComplex != null) {
            layout.message.gravity = gravity?:Gravity.LEFT
            layout.message.movementMethod = LinkMovementMethod.getInstance()
        }
        layout.message.text = message
        // Nothing here hides messageExtra, so without an extra message it keeps the layout's own
        // visibility.
        if (messageExtra != null) {
            layout.messageExtra.visibility = View.VISIBLE
            layout.messageExtra.text = messageExtra
        }
        layout.cancel.visibility = if (negativeShow) View.VISIBLE else View.GONE
        if (negativeName != null) {
            layout.cancel.text = negativeName
        }
        if (positiveName != null) {
            layout.submit.text = positiveName
        }
        if (negativeColor != 0) {
            layout.cancel.setTextColor(negativeColor)
        }
        if (positiveColor != 0) {
            layout.submit.setTextColor(positiveColor)
        }
        // The px2dp result is truncated to Int and used as the height in layout params, which are
        // measured in pixels.
        if (fixHeight != null) {
            layout.scrollView.fixHeight(false)
            layout.scrollView.layoutParams.height = px2dp(fixHeight!!).toInt()
        }
    }

    fun showNegativeButton(isShow: Boolean): ConfirmDialog {
        negativeShow = isShow
        if (::layout.isInitialized) layout.cancel.visibility = if(isShow) View.VISIBLE else View.GONE
        return this
    }

    fun setGravity(gravity: Int): ConfirmDialog {
        this.gravity = gravity
        return this
    }

    fun setFixHeight(height: Float): ConfirmDialog {
        this.fixHeight = height
        return this
    }

    fun setTitle(title: String?): ConfirmDialog {
        this.title = title
        return this
    }

    fun setMessage(message: String?): ConfirmDialog {
        this.messageSimple = message
        this.messageComplex = null
        return this
    }

    fun setMessage(message: SpannableString?): ConfirmDialog {
        this.messageSimple = null
        this.messageComplex = message
        return this
    }

    fun setMessageExtra(message: SpannableString?): ConfirmDialog {
        this.messageExtra = message
        return this
    }

    /**
     * A null name is skipped in onViewCreated, so omitted arguments keep the layout's default
     * button text.
     */
    fun setButtonText(negativeName: String? = null, positiveName: String? = null): ConfirmDialog {
        this.negativeName = negativeName
        this.positiveName = positiveName
        return this
    }

    fun setButtonColor(negativeColor: Int, positiveColor: Int): ConfirmDialog {
        this.negativeColor = negativeColor
        this.positiveColor = positiveColor
        return this
    }

    fun setOnSubmitListener(listener: OnSubmitListener): ConfirmDialog {
        this.onSubmitListener = listener
        return this
    }

    /**
     * Both branches dismiss the dialog before calling the listener, and clicks on other views are
     * ignored.
     */
    private val viewEvent = object : ViewEvent {
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.cancel -> {
                    dismiss()
                    onSubmitListener?.onCancel()
                }

                R.id.submit -> {
                    dismiss()
                    onSubmitListener?.onSubmit()
                }
            }
        }
    }
}
