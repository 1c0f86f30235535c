/*
 * A ButtonPrimary that applies the text style in initialising() and makes makePrimaryButton() do
 * nothing, so that style remains.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet

class ButtonPrimaryText : ButtonPrimary {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Runs only from the two-argument constructor.
     */
    override fun initialising() {
        super.makePrimaryTextButton()
    }

    override fun makePrimaryButton() {
        // Keeps the text style applied in initialising()
    }
}
