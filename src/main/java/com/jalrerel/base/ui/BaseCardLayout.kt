/*
 * Base CardView whose constructors bind the subclass's layout into the card and give it the
 * theme's selectable-item foreground. setViews applies the default look: full width, margins from
 * defaultMargin, no elevation and a 5 dp corner radius. The width helpers rewrite the card's own
 * layout params and create FrameLayout params when none of a usable type exist.
 */
package com.jalrerel.base.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.jalrerel.R
import com.jalrerel.extensions.drawable
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

abstract class BaseCardLayout : CardView {
    var strokeWidth: Int = 0
    var strokeColor: Int = 0

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initViews(context)
    }

    protected open fun init(context: Context) {
        ViewUtils.bindRoot(context, this, getLayoutId())
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Runs from the constructors, before a subclass's own property initializers, so overrides of
     * init and getLayoutId must not read subclass properties.
     */
    fun initViews(context: Context) {
        init(context)
        setClickableAnimation()
    }

    open fun setViews() {

        setWidthMatchParent()
        setDefaultMargin()
        cardElevation = 0f
        radius = DisplayMetricsUtils.convertDpToPixel(5).toFloat()

    }

    /**
     * If defaultMargin's 20 converts to, say, 55 px, the values passed are 55, 27, 55 and 13,
     * because the half and the quarter use integer division.
     */
    open fun setDefaultMargin() {
        val btMargin = DisplayMetricsUtils.convertDpToPixel(defaultMargin())
        ViewUtils.setMargin(this, btMargin, btMargin / 2, btMargin, btMargin / 4)
    }

    open fun defaultMargin(): Int {
        return 20
    }

    open fun setClickableAnimation() {
        val typedValue = TypedValue()
        // Resolves the theme attribute with references followed, so resourceId names the drawable
        // that is set as the foreground for touch feedback.
        context.theme.resolveAttribute(R.attr.selectableItemBackground, typedValue, true)
        foreground = context.drawable(typedValue.resourceId)
    }

    fun removeClickableAnimation() {
        foreground = null
    }

    protected fun setWidthMatchParent() {
        try {
            // Params that are not FrameLayout params are replaced by new wrap-content ones, so any
            // margins they held are lost. Any exception while applying them is printed and
            // ignored.
            val layoutParams = layoutParams as? FrameLayout.LayoutParams
                    ?: FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )


            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            setLayoutParams(layoutParams)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    protected fun setWidthWrapContent() {
        val layoutParams = layoutParams as? FrameLayout.LayoutParams
                ?: FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )

        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        setLayoutParams(layoutParams)
    }

    protected fun setWidth(width: Int) {
        // Existing params are reused. Missing params are replaced by new FrameLayout params of
        // this width and wrap-content height.
        val layoutParams = layoutParams
                ?: FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.width = width
        setLayoutParams(layoutParams)
    }

    /**
     * Takes a color resource id, not a color value.
     */
    fun setCardBackground(backgroundColor: Int) {
        setCardBackgroundColor(ViewUtils.getColor(context, backgroundColor))
    }
}
