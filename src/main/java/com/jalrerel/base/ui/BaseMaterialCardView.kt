/*
 * Base MaterialCardView whose constructors call initViews. initViews calls the overridable init,
 * which binds the subclass's getLayoutId layout into the card.
 */
package com.jalrerel.base.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.LayoutRes
import com.google.android.material.card.MaterialCardView
import com.jalrerel.utils.ViewUtils

abstract class BaseMaterialCardView : MaterialCardView {

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    fun initViews(context: Context) {
        init(context)
    }

    /**
     * Called during construction, before subclass property initializers have run.
     */
    open fun init(context: Context) {
        ViewUtils.bindRoot(context, this, getLayoutId())
    }

}
