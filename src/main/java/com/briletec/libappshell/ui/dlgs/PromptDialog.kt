/*
 * Shows a prompt dialog with one button, configured by setters chained before it is shown. Each
 * setter only stores a value in a field. onViewCreated reads those fields once and applies them to
 * the bound layout, so setters called after the view exists change nothing on screen. Tapping
 * submit dismisses the dialog and then notifies the submit listener.
 */
package com.briletec.libappshell.ui.dlgs

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.briletec.libapparch.ui.DialogEx
import com.briletec.libapparch.ui.bind.ViewEvent
import com.briletec.libappshell.R
import com.briletec.libappshell.databinding.LasPromptDialogBinding
import com.briletec.libappshell.ui.OnSubmitListener

class PromptDialog : DialogEx() {
    companion object {
        @Synchronized
        fun newInstance(): PromptDialog {
            return PromptDialog()
        }
    }

    /**
     * Bound in onCreate, which runs before onViewCreated reads it.
     */
    private lateinit var layout: LasPromptDialogBinding

    private var onSubmitListener: OnSubmitListener? = null

    private var buttonText: String? = null

    private var fixHeight: Float? = null

    private var gravity: Int? = null

    private var messageSimple: String? = null
    private var messageComplex: SpannableString? = null

    private var messageExtra: SpannableString? = null

    private var messageLayout:Int? = null

    private var messageLayoutView: View? = null

    private var title: String? = null

    /**
     * Clicks from any view other than submit are ignored. On submit the dialog is dismissed before
     * the listener runs.
     */
    private val viewEvent = object : ViewEvent {
        override fun onClick(view: View?) {
            val id = view?.id

            if (id == R.id.submit) {
                dismissAllowingStateLoss()
                onSubmitListener?.onSubmit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = bindLayout(R.layout.las_prompt_dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        layout.viewEvent = viewEvent

        layout.lifecycleOwner = this

        // The title is hidden when no title was set.
        layout.title.visibility = if (title == null) View.GONE else View.VISIBLE
        layout.title.text = title

        // A plain string takes priority over a spannable message. If neither is set, the text
        // becomes null. Plain text is centred by default, while spannable text is left-aligned and
        // gets LinkMovementMethod so its clickable spans respond to taps.
        layout.message.text = messageSimple?.also {
            layout.message.gravity = gravity ?: Gravity.CENTER
        } ?: messageComplex?.also {
            layout.message.gravity = gravity ?: Gravity.LEFT
            layout.message.movementMethod = LinkMovementMethod.getInstance()
        }

        messageExtra?.also {
            layout.messageExtra.visibility = View.VISIBLE
            layout.messageExtra.text = it
        }

        // The inflated layout is attached to the messageLayout container first; a view passed to
        // setMessage(View) is then added after it, so both can appear together.
        messageLayout?.also {
            LayoutInflater.from(context).inflate(it, layout.messageLayout, true)
        }

        messageLayoutView?.also {
            layout.messageLayout.addView(it)
        }

        buttonText?.also {
            layout.submit.text = it
        }

        // The stored value goes through px2dp before it becomes the scroll view's layout height.
        fixHeight?.also {
            layout.scrollView.fixHeight(false)
            layout.scrollView.layoutParams.height = px2dp(it).toInt()
        }
    }

    fun setButtonText(buttonText: String): PromptDialog {
        this.buttonText = buttonText
        return this
    }

    fun setFixHeight(height: Float): PromptDialog {
        fixHeight = height
        return this
    }

    fun setGravity(gravity: Int): PromptDialog {
        this.gravity = gravity
        return this
    }

    /**
     * Clears any spannable message, so whichever text setter ran last decides the message.
     */
    fun setMessage(message: String): PromptDialog {
        messageSimple = message
        messageComplex = null
        return this
    }

    fun setMessage(message: SpannableString): PromptDialog {
        messageSimple = null
        messageComplex = message
        return this
    }

    /**
     * Unlike the text setters, this and the layout-id overload leave the text message untouched.
     */
    fun setMessage(layout: View): PromptDialog {
        messageLayoutView = layout
        return this
    }

    fun setMessage(@LayoutRes layoutId: Int): PromptDialog {
        messageLayout = layoutId
        return this
    }

    fun setMessageExtra(message: SpannableString): PromptDialog {
        messageExtra = message
        return this
    }

    fun setOnSubmitListener(listener: OnSubmitListener): PromptDialog {
        onSubmitListener = listener
        return this
    }

    fun setTitle(title: String): PromptDialog {
        this.title = title
        return this
    }
}
