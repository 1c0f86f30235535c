/*
 * Base for compound views that inflate their own layout into themselves when constructed.
 */
package com.jalrerel.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.LayoutRes

/**
 * Binds getLayoutId() in both constructors, before subclass property initializers have run.
 */
abstract class BaseLinearLayout : LinearLayout {

    /**
     * Called from the superclass constructors while subclass fields still hold zero or null, so it
     * must return a constant.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    open fun init(context: Context) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
    }

    fun setWidthMatchParent() {
        // Keeps existing params (and their margins); only the width changes.
        val params = layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        params.width = LayoutParams.MATCH_PARENT
        layoutParams = params
    }
}
