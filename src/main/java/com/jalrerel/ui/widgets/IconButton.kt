/*
 * Wraps a MaterialButton inflated from view_icon_button and styles it from the IconButton XML
 * attributes. init looks up the inner button and stretches the view to full width. The
 * two-argument constructor then applies text, text color, icon, stroke and background from the
 * attributes. The text color is kept in color so that setOnClickListener can apply the click
 * effect with it.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton
import com.jalrerel.R
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.extensions.clickTextEffectColor
import com.jalrerel.extensions.color
import com.jalrerel.extensions.setWidthMatchParent

class IconButton : BasicFrameLayout {

    lateinit var button: MaterialButton

    /**
     * Defaults to the primary text color and is replaced by the attribute text color when one is
     * given.
     */
    private var color: Int = context.getColor(R.color.colorPrimaryText)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs == null) return
        val attributesArray: TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconButton, 0, 0)

        // Indices into the R.styleable.IconButton attribute array
        button.text = attributesArray.getText(4)
        color = attributesArray.getColor(5, context.color(R.color.colorPrimaryText))
        button.setTextColor(color)
        button.icon = attributesArray.getDrawable(1)
        // If an attribute is missing, the button falls back to a 2-pixel stroke, a white
        // background and a primary-text stroke color.
        button.strokeWidth = attributesArray.getDimension(3, 2f).toInt()
        button.setBackgroundColor(attributesArray.getColor(0, context.color(R.color.white)))
        button.strokeColor = ColorStateList.valueOf(attributesArray.getColor(2, context.color(R.color.colorPrimaryText)))
        attributesArray.recycle()
    }

    override fun getLayoutResId() = R.layout.view_icon_button

    override fun init(context: Context) {
        super.init(context)
        button = findViewById(R.id.actionButton)
        setWidthMatchParent()
    }

    /**
     * Clicks are attached to the inner button rather than to this layout, and the click text
     * effect is applied with the remembered color.
     */
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        button.clickTextEffectColor(color)
        button.setOnClickListener(onClickListener)
    }

    fun setText(text: CharSequence?) {
        button.text = text
    }

    fun setText(text: Int) {
        button.setText(text)
    }

    fun setIcon(icon: Int) {
        button.setIconResource(icon)
    }

    fun setIconToRight() {
        button.iconGravity = MaterialButton.ICON_GRAVITY_END
    }
}
