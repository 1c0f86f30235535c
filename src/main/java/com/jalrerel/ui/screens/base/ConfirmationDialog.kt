/*
 * Two show overloads each build a fresh ConfirmationView, bind texts and listeners to it, hide the
 * dialog's close button and display it. The first adds a negative button; the second leaves noText
 * empty, so the view hides that button.
 */
package com.jalrerel.ui.screens.base

import android.view.View
import com.jalrerel.base.ui.BaseActivity

/**
 * Dialog that emulates AlertDialog
 */

class ConfirmationDialog(activity: BaseActivity<*>) : TransparentDialog(activity) {
    fun show(title: String, message: String, onPositiveClick: View.OnClickListener?,
              onNegativeClick: View.OnClickListener?,
              yesText: String = "OK",
              noText: String = "Cancel") {
        val view = ConfirmationView(activity)
        view.bind(title, message, onPositiveClick, yesText, onNegativeClick, noText)
        hideCloseButton()
        show(view)
    }

    fun show(title: String, message: String, onPositiveClick: View.OnClickListener?,
              yesText: String = "OK") {
        val view = ConfirmationView(activity)
        view.bind(title, message, onPositiveClick, yesText)
        hideCloseButton()
        show(view)
    }
}
