/*
 * Card view asking the user to rate, with the yes and no buttons routed to rateNow and rateLater
 * on a listener.
 */
package com.jalrerel.ui.screens.home.rating

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout

class RatingView : BaseCardLayout {

    interface OnRatingActionListener {
        fun rateNow()

        fun rateLater()
    }

    /**
     * This field is read when a button is clicked, so replacing it after bind redirects later
     * clicks; null makes both buttons do nothing.
     */
    var ratingActionListener: OnRatingActionListener? = null

    override fun getLayoutId() = R.layout.view_rating

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Calling bind again replaces the listener and both click handlers rather than adding to them.
     */
    fun bind(onRatingActionListener: OnRatingActionListener?) {
        this.ratingActionListener = onRatingActionListener
        val buttonYes = findViewById<Button>(R.id.buttonYes)
        val buttonNo = findViewById<Button>(R.id.buttonNo)
        buttonYes.setOnClickListener {
            this.ratingActionListener?.rateNow()
        }
        buttonNo.setOnClickListener {
            this.ratingActionListener?.rateLater()
        }
    }
}
