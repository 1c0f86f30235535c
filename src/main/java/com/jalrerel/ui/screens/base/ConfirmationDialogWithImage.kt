/*
 * Shows a ConfirmationViewWithImage inside the transparent dialog, with a title, details, an image
 * resource and up to two buttons. show passes straight through to the first showAlert. The second
 * showAlert maps its named secondary and bottom-button arguments onto the same bind call and can
 * make the dialog non-cancelable. Each call builds a new view. setCancelListener forwards to the
 * dialog's own cancel listener.
 */
package com.jalrerel.ui.screens.base

import android.content.DialogInterface
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity

class ConfirmationDialogWithImage(activity: BaseActivity<*>) : TransparentDialog(activity) {

    fun show(title: CharSequence,
             details: CharSequence,
             image: Int,
             buttonText: String = "OK",
             onPrimaryClickLister: View.OnClickListener,
             titleColor: Int = R.color.colorPrimary,
             onSecondaryButtonClickLister: View.OnClickListener? = null) {
        // Forwards every argument, so buttonSecondaryText and hideClose stay at their defaults of
        // "Do Later" and true.
        showAlert(title, details, image, buttonText, onPrimaryClickLister, titleColor, onSecondaryButtonClickLister)
    }

    fun showAlert(title: CharSequence, details: CharSequence,
                  image: Int,
                  buttonText: String = "OK",
                  onPrimaryClickLister: View.OnClickListener,
                  titleColor: Int = R.color.colorPrimary,
                  onSecondaryButtonClickLister: View.OnClickListener? = null,
                  buttonSecondaryText: String = "Do Later",
                  hideClose : Boolean = true

    ) {
        val view = ConfirmationViewWithImage(activity)
        // Passing hideClose as false keeps the dialog's close button visible.
        if (hideClose)
            hideCloseButton()
        view.bind(title, details, image, buttonText, onPrimaryClickLister, onSecondaryButtonClickLister,buttonSecondaryText)
        view.setTitleColor(titleColor)
        show(view)
    }

    /**
     * The form that names its buttons: a null buttonText shows no primary button text,
     * colorRes (when set) replaces titleColor, the bottom button is the secondary one, and
     * cancellable false keeps the dialog up on back and outside taps.
     */
    fun showAlert(title: CharSequence, details: CharSequence,
                  image: Int,
                  buttonText: String?,
                  listener: View.OnClickListener? = null,
                  titleColor: Int = R.color.colorPrimary,
                  secondButtonText: String? = null,
                  secondListener: View.OnClickListener? = null,
                  colorRes: Int? = null,
                  buttonBottomText: String? = null,
                  buttonBottomListener: View.OnClickListener? = null,
                  cancellable: Boolean = true
    ) {
        // This is set on every call, so a dialog reused after a non-cancellable call must be given
        // cancellable true again.
        setCancelable(cancellable)
        val view = ConfirmationViewWithImage(activity)
        hideCloseButton()
        // The secondary slot takes secondListener when it is non-null and otherwise
        // buttonBottomListener, and the text is chosen the same way. For example, secondButtonText
        // null with buttonBottomText "Skip" gives "Skip". The listener and the text are chosen
        // independently, so a secondListener can end up paired with buttonBottomText.
        view.bind(title, details, image, buttonText, listener, secondListener ?: buttonBottomListener,
                secondButtonText ?: buttonBottomText)
        view.setTitleColor(colorRes ?: titleColor)
        show(view)
    }

    fun setCancelListener(cancelListener: DialogInterface.OnCancelListener) {
        setOnCancelListener(cancelListener)
    }
}
