/*
 * Shows one repeat-order note: a colored side line marking whether the current user wrote it, the
 * note body, and a sender-and-time line. Only the one-argument constructor forces match-parent
 * width. init looks up the child views that bind later fills.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.RepeatOrderNote
import com.jalrerel.extensions.fromHtml
import com.jalrerel.utils.ViewUtils

class OrderNoteView : BaseConstraintLayout {

    lateinit var viewLine: View
    lateinit var textViewSenderAndTime: TextView
    lateinit var textViewNote: TextView

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Must call super first so that the layout's children exist before they are looked up.
     */
    override fun init(context: Context) {
        super.init(context)
        viewLine = findViewById(R.id.viewLine)
        textViewSenderAndTime = findViewById(R.id.textViewSenderAndTime)
        textViewNote = findViewById(R.id.textViewNote)
    }

    fun bind(repeatOrderNote: RepeatOrderNote, currentUserId: String) {
        // Notes by the current user get the primary-colored line, and notes by anyone else get the
        // blue one.
        if (repeatOrderNote.authorId.equals(currentUserId)) {
            viewLine.setBackgroundColor(ViewUtils.getColor(context, R.color.colorPrimary))
        } else {
            viewLine.setBackgroundColor(ViewUtils.getColor(context, R.color.bluePrimary))
        }
        textViewNote.text = repeatOrderNote.comment.fromHtml()
        // The commentUpdated text is parsed as HTML, just like the comment, and shown as the
        // sender-and-time line.
        textViewSenderAndTime.text = repeatOrderNote.commentUpdated.fromHtml()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_order_details_note
    }
}
