/*
 * Shows a stepped strength meter as a `ProgressBar` with four levels. It is stretched to twice its
 * height and rotated 270 degrees. Each progress level also sets how opaque the bar is.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class PasswordProgressView : ProgressBar {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleRes: Int) : super(context, attrs, defStyleRes) {
        init()
    }


    fun init() {
        scaleY = 2f
        rotation = 270f
        max = 4
        progress = 0
    }


    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // Alpha follows the raw argument, not the clamped progress. So 0, 4 and any out-of-range
        // value such as 7 all give full opacity, while 1 to 3 fade the bar.
        when (progress) {
            1 -> alpha = 0.45f
            2 -> alpha = 0.6f
            3 -> alpha = 0.85f
            else -> alpha = 1.0f
        }
    }
}
