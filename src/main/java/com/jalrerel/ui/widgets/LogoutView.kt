/*
 * Shows a message with a single action button using the alert-message layout. Both constructors
 * stretch it to the full parent width, and callers fill it through bind.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout

class LogoutView : BaseLinearLayout {

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWidthMatchParent()
    }

    /**
     * The listener replaces any listener set by an earlier bind call.
     */
    fun bind(message: String, actionText: String, onClickListener: OnClickListener) {
        textMessage.text = message
        buttonAction.text = actionText
        buttonAction.setOnClickListener(onClickListener)
    }

    override fun getLayoutId(): Int = R.layout.dialog_alert_message

    /**
     * Both views are looked up by id on every access rather than cached.
     */
    private val textMessage get() = findViewById<TextView>(R.id.textMessage)

    private val buttonAction get() = findViewById<AppCompatButton>(R.id.buttonAction)
}
