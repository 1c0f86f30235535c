/*
 * Row view for one feedback reason, showing an Action's text and selection state. Its layout comes
 * from getLayoutId, and init stretches it to the parent's width so each row spans the list.
 */
package com.jalrerel.ui.screens.orders.feedback

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Action

class FeedbackItemView : BaseConstraintLayout {

    private val textViewItemName: TextView get() = findViewById(R.id.textViewItemName)
    private val viewSelection: AppCompatImageView get() = findViewById(R.id.viewSelection)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_feedback_item
    }

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
    }

    fun bind(action: Action) {
        textViewItemName.text = action.value
        // The tick shows only for selected options, and bold text repeats the cue; both branches
        // set the typeface because a row view may be bound again to another Action and would
        // otherwise keep a previous bold.
        viewSelection.visibleGone(action.isSelected)
        if (action.isSelected) textViewItemName.typeface = Typeface.DEFAULT_BOLD
        else textViewItemName.typeface = Typeface.DEFAULT
    }

}
