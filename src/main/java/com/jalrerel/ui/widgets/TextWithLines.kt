/*
 * Full-width row from layout_or_lines with a title between two line views that share one color.
 * bind sets the title as given, turns off all-caps, and paints both lines with the model's color
 * resource.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.setBackgroundColorRes

class TextWithLines : BaseConstraintLayout {

    private val textTitle: TextView get() = findViewById(R.id.textTitle)
    private val layoutLine1: View get() = findViewById(R.id.layoutLine1)
    private val layoutLine2: View get() = findViewById(R.id.layoutLine2)

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWidthMatchParent()
    }

    fun bind(model: TextWithLinesModel) {
        textTitle.text = model.title
        // All-caps is turned off on every bind, so the displayed casing follows the model text.
        textTitle.isAllCaps = false
        layoutLine1.setBackgroundColorRes(model.color)
        layoutLine2.setBackgroundColorRes(model.color)
    }

    override fun getLayoutId(): Int = R.layout.layout_or_lines
}
