/*
 * Full-width layout from textview_with_bottom_line that shows an Action's value in its title.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.ui.model.Action

class TextViewWithBottomLine : BaseConstraintLayout {

    /**
     * Looked up on every access, so each bind finds the view in the current layout.
     */
    private val textTitle: TextView
        get() = findViewById(R.id.textTitle)

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    /**
     * attrs is non-null here, so this constructor serves XML inflation only.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWidthMatchParent()
    }

    fun bind(model: Action) {
        textTitle.setText(model.value)
    }

    override fun getLayoutId(): Int = R.layout.textview_with_bottom_line
}
