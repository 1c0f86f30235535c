package com.jalrerel.base.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalrerel.extensions.inflate
import com.jalrerel.extensions.setWidthMatchParent

/**
 *
 * Abstract class for use inflate and add basic component for a frame layout.
 *
 * - Inflate custom view from subclass layout resource
 * - Some functions and generic methods are implemented
 */

abstract class BasicFrameLayout : FrameLayout {

    //region Constructors & Properties

    constructor(context: Context) : super(context) {
        // init runs during construction, before subclass fields are initialized.
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Subclasses returning false from autoInit must call init themselves.
        if (autoInit()) {
            init(context)
        }
    }

    //endregion

    //region Methods

    protected open fun autoInit(): Boolean = true

    open fun getLayoutResId(): Int? = null

    open fun init(context: Context) {
        // A null layout skips inflation, but the width is still set to match the parent.
        getLayoutResId()?.let { inflate(context, it, this) }

        setWidthMatchParent()
    }

    //endregion
}
