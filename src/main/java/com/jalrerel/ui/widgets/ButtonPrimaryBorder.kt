/*
 * A ButtonPrimary whose construction ends with the primary border style instead of the filled one.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet

class ButtonPrimaryBorder : ButtonPrimary {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun makePrimaryButton() {
        super.makePrimaryBorderButton()
    }
}
