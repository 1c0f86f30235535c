/*
 * Frame layout around a single TextView (android.R.id.text1 in view_simple_header) that forwards
 * text, gravity, color, padding and typeface changes to it. The text and gravity properties
 * delegate to the explicit setter methods. JvmName renames keep the property setters from clashing
 * on the JVM with setText and setGravity. Subclasses can supply another layout through
 * getLayoutResId and can override setText.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.IntegerRes
import com.jalrerel.R
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.ui.model.Action
import com.jalrerel.utils.DisplayMetricsUtils

open class SimpleHeaderView : BasicFrameLayout {

    val mTextHeader: TextView get() = findViewById(android.R.id.text1)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        // Header text starts out non-clickable. SimpleMediumHeaderView turns it back on through
        // setClickable.
        mTextHeader.isClickable = false
    }

    override fun getLayoutResId(): Int = R.layout.view_simple_header

    open fun setText(value: String?) {
        mTextHeader.text = value
    }

    /**
     * The getter returns null when the TextView text is null. The setter goes through the open
     * setText, so subclass overrides apply.
     */
    var text: String?
        get() = mTextHeader.text?.toString()
        @JvmName("setTextProperty") set(value) = setText(value)

    fun bindCenterGray(item: Action?) {
        mTextHeader.gravity = Gravity.CENTER
        mTextHeader.setTextColor(context.getColor(R.color.textColorSecondaryGray))
        setText(item?.value)
    }

    fun textGravity(gravity : Int) {
        mTextHeader.gravity = gravity
    }

    /**
     * The same value is used on all four sides, after DisplayMetricsUtils.getPixels converts it
     * from the given integer resource id.
     */
    fun textPadding(@IntegerRes padding : Int) {
        val paddingPx = DisplayMetricsUtils.getPixels(padding)
        mTextHeader.setPadding(paddingPx, paddingPx, paddingPx, paddingPx)
    }

    fun setGravity(gravity: Int) {
        mTextHeader.gravity = gravity
    }

    /**
     * Reads and writes the inner TextView's gravity, not the layout's own.
     */
    var gravity: Int
        get() = mTextHeader.gravity
        @JvmName("setGravityProperty") set(value) = setGravity(value)

    fun setTextColor(color: Int) {
        mTextHeader.setTextColor(color)
    }

    fun makeBold() {
        // Keeps the current typeface family and applies the bold style to it.
        mTextHeader.setTypeface(mTextHeader.typeface, Typeface.BOLD)
    }
}
