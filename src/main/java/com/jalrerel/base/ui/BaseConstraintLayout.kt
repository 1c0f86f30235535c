/*
 * Base ConstraintLayout that binds the subclass's layout into itself when constructed. It also
 * offers helpers that rewrite its own layout params for width, height and margins.
 */
package com.jalrerel.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Dimension
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.utils.ViewUtils

@Suppress("UNCHECKED_CAST")
abstract class BaseConstraintLayout : ConstraintLayout {

    protected abstract fun getLayoutId(): Int

    /**
     * init runs in the constructor, before subclass property initializers, so getLayoutId
     * overrides must not depend on them.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        init(context)
    }

    protected open fun init(context: Context) {
        ViewUtils.bindRoot(context, this, getLayoutId())
    }

    fun setWidthMatchParent() {
        // Missing params, or params of another type, are replaced by new ConstraintLayout params,
        // which discards any margins they held.
        val layoutParams = layoutParams as? LayoutParams ?: LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )

        layoutParams.width = LayoutParams.MATCH_PARENT
        setLayoutParams(layoutParams)
    }

    /**
     * height is a pixel size or a LayoutParams constant such as WRAP_CONTENT.
     */
    fun setWidthMatchParent(height: Int) {
        val layoutParams = layoutParams as? LayoutParams ?: LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        )
        layoutParams.width = LayoutParams.MATCH_PARENT
        layoutParams.height = height
        setLayoutParams(layoutParams)
    }

    protected fun setWidth(width: Int) {
        // Existing params are reused. Missing params are replaced by FrameLayout params, unlike
        // setWidthMatchParent.
        val layoutParams = layoutParams
                ?: FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = width
        setLayoutParams(layoutParams)
    }

    protected fun setAllMargin(@Dimension margin: Int) {
        // Does nothing when the params are missing or carry no margins, for example before the
        // view is added to a parent.
        val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.bottomMargin = margin
            layoutParams.topMargin = margin
            layoutParams.leftMargin = margin
            layoutParams.rightMargin = margin
            setLayoutParams(layoutParams)
        }
    }
}
