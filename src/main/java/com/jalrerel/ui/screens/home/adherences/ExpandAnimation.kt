/*
 * Animates a view's LinearLayout weight from mStartWeight towards endWeight. Only the difference
 * between the two is stored. Each frame sets the weight to the start plus the difference times the
 * interpolated time, so 1 to 3 at time 0.5 gives 2.
 */
package com.jalrerel.ui.screens.home.adherences

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.LinearLayout

internal class ExpandAnimation(
    val view: View,
    val mStartWeight: Float,
    endWeight: Float
) : Animation() {
    private val mDeltaWeight: Float

    init {
        mDeltaWeight = endWeight - mStartWeight
    }

    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val params = view.layoutParams as? LinearLayout.LayoutParams
        params?.weight = mStartWeight + mDeltaWeight * interpolatedTime
        view.layoutParams = params
    }

    /**
     * Returns true because changing the weight resizes the view.
     */
    override fun willChangeBounds(): Boolean {
        return true
    }

}
