/*
 * Short-lived dialog that shows a message with the tick animation and then closes itself.
 * show(text) fills both views first. It then opens the dialog only if the host activity is not
 * finishing, and it schedules dismiss through executeWithDelay with a delay of 1300.
 */
package com.jalrerel.ui.widgets

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BasicDialog
import com.jalrerel.extensions.executeWithDelay
import com.jalrerel.extensions.loadImage

class SuccessDialog(context: BaseActivity<*>) : BasicDialog(context, R.style.AlertDialogAnimated) {

    private val textViewMessage: AppCompatTextView? get() = findViewById(R.id.textViewMessage)
    private val imageViewGif: AppCompatImageView? get() = findViewById(R.id.imageViewGif)

    override fun getLayoutId(): Int = R.layout.dialog_success

    override val defaultWidth: Int
        get() = 0

    fun show(text: CharSequence?) {
        textViewMessage?.text = text
        imageViewGif?.loadImage(R.raw.tick_animation)
        // Showing a dialog for a finishing activity can fail with a bad window token, so in that
        // case the views are filled but the dialog is not shown.
        if (activity.isFinishing.not()) {
            show()
            executeWithDelay({
                dismiss()
            }, 1300)
        }
    }
}
