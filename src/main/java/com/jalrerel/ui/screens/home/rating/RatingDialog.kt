/*
 * Shows a RatingView inside a transparent dialog with the close button hidden, binding the
 * caller's listener before display.
 */
package com.jalrerel.ui.screens.home.rating

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.ui.screens.base.TransparentDialog

class RatingDialog(activity: BaseActivity<*>) : TransparentDialog(activity) {

    fun show(onRatingActionListener: RatingView.OnRatingActionListener?) {
        val ratingView = RatingView(activity)
        hideCloseButton()
        ratingView.bind(onRatingActionListener)
        show(ratingView)
    }
}
