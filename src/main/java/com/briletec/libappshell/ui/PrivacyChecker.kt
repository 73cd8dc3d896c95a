/*
 * Keeps the user's privacy-agreement flag in ShellPref and shows a modal dialog that sets it. pop
 * fills the dialog with the privacy text from ShellMgr.initInfo. The "yes" button dismisses the
 * dialog, stores agreement and reports index 1 to the caller's listener. The "no" button does the
 * same with disagreement and index 0. The dialog ignores outside touches and key presses, so only
 * these two buttons close it.
 */
package com.briletec.libappshell.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.briletec.libapparch.ui.widget.OnItemClickListener
import com.briletec.libappshell.R
import com.briletec.libappshell.ShellMgr
import com.briletec.libappshell.model.ShellPref

/**
 * Instances come only from instance, which creates one on first access and returns the same one
 * afterwards.
 */
class PrivacyChecker private constructor() {
  companion object {
    private var checker: PrivacyChecker? = null
    @get:Synchronized
    val instance: PrivacyChecker?
      get() {
        if (checker == null) {
          synchronized(PrivacyChecker::class.java) {
            checker = PrivacyChecker()
          }
        }
        return checker
      }
  }

  /**
   * agree, checkStatus and disagree lock on the class object, so each read or write of the
   * preference is serialized against the others.
   */
  fun agree() {
    synchronized(PrivacyChecker::class.java) {
      ShellPref.privacyAgreed = true
    }
  }

  fun checkStatus(): Boolean {
    synchronized(PrivacyChecker::class.java) {
      return ShellPref.privacyAgreed
    }
  }

  fun disagree() {
    synchronized(PrivacyChecker::class.java) {
      ShellPref.privacyAgreed = false
    }
  }

  fun pop(context: Context, clickListener: OnItemClickListener) {
    // A one-element array lets the click lambdas below refer to the dialog, which is only created
    // after they are set up.
    val dialogs = arrayOfNulls<Dialog>(1)
    val view = LayoutInflater.from(context).inflate(R.layout.las_privacy_dialog, null, false)
    val textContent = view.findViewById<TextView>(R.id.content)
    val textCancel = view.findViewById<TextView>(R.id.no)
    val textOk = view.findViewById<TextView>(R.id.yes)
    // Without this movement method, links in the privacy text would not respond to taps.
    textContent.movementMethod = LinkMovementMethod.getInstance()
    textContent.text = ShellMgr.initInfo?.splashPrivacyText
    textCancel.setOnClickListener { v: View ->
      dialogs[0]!!.dismiss()
      disagree()
      clickListener.onClick(v, 0)
    }
    textOk.setOnClickListener { v: View ->
      dialogs[0]!!.dismiss()
      agree()
      clickListener.onClick(v, 1)
    }
    dialogs[0] = AlertDialog.Builder(context, R.style.agreementDialogTheme)
        .setView(view).show()
    if (dialogs[0] != null) dialogs[0]!!.setCanceledOnTouchOutside(false)
    // The listener returns true for every key, back included, so no key event closes the dialog.
    if (dialogs[0] != null) dialogs[0]!!.setOnKeyListener { dlg: DialogInterface?, keyCode: Int, event: KeyEvent? -> true }
  }
}
