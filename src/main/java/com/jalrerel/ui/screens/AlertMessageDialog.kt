/*
 * Shows a one-button alert whose button closes the dialog and then passes the click on to an
 * optional listener. Views are looked up once the layout is attached, and the show overloads fill
 * them before display.
 */
package com.jalrerel.ui.screens

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BasicDialog
import com.jalrerel.extensions.visibleGone

class AlertMessageDialog(context: BaseActivity<*>) : BasicDialog(context) {

    var mAction: AppCompatButton? = null
    var mMessage: TextView? = null
    var textTitle: TextView? = null

    override fun getLayoutId(): Int? = R.layout.dialog_alert_message

    /**
     * Until this runs, the view fields stay null, so every setter below does nothing if called
     * earlier.
     */
    override fun onViewAttached() {
        mAction = findViewById(R.id.buttonAction)
        mMessage = findViewById(R.id.textMessage)
        textTitle = findViewById(R.id.textTitle)
    }

    fun setButtonText(buttonText: String?) {
        mAction?.text = buttonText
    }

    fun show(message: String?, onClickListener: View.OnClickListener?) {
        mMessage?.text = message

        // The dialog is dismissed before the caller's listener runs; a null listener just closes
        // it.
        mAction?.setOnClickListener {
            dismiss()
            onClickListener?.onClick(it)
        }
        show()
    }

    fun show(
        title: CharSequence,
        message: CharSequence?,
        onClickListener: View.OnClickListener?
    ) {
        // This overload always resets the button label, replacing any text set earlier through
        // setButtonText.
        setButtonText(context.getString(R.string.ok))
        textTitle?.text = title
        textTitle?.visibleGone()

        mMessage?.text = message

        mAction?.setOnClickListener {
            dismiss()
            onClickListener?.onClick(it)
        }
        show()
    }

    fun centerAlignMessage() {
        mMessage?.gravity = Gravity.CENTER
    }
}
