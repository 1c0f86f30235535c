/*
 * Header variant using the view_simple_header_center_medium layout. Its text can be preset in XML
 * from the first attribute of the SimpleMediumHeaderView styleable, or set from a string, a string
 * resource or a Spanned. Unlike the parent class, it passes setClickable on to the inner text
 * view.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import com.jalrerel.R

class SimpleMediumHeaderView : SimpleHeaderView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            // Index 0 is the first attribute of the styleable. The typed array is recycled right
            // after it is read.
            getContext().obtainStyledAttributes(attrs, R.styleable.SimpleMediumHeaderView, 0, 0).apply {
                mTextHeader.text = getText(0)
                recycle()
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.view_simple_header_center_medium

    override fun setText(value: String?) {
        mTextHeader.text = value
    }

    fun setText(value: Int) {
        // Uses getText, so styled string resources keep their spans.
        mTextHeader.text = context.getText(value)
    }

    fun setText(value: Spanned?) {
        mTextHeader.text = value
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        mTextHeader.isClickable = clickable;
    }
}
