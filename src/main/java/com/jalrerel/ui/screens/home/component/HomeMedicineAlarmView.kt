/*
 * Wraps a HomeAlertView in a full-width FrameLayout on the home background colour, with a 4f card
 * elevation and a grey rounded border on the alert.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalrerel.R
import com.jalrerel.extensions.setWidthMatchParent

class HomeMedicineAlarmView : FrameLayout {

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    /**
     * Assigned in initViews, which both constructors call, so it is set by the time construction
     * finishes.
     */
    lateinit var homeAlertView: HomeAlertView

    fun initViews(context: Context) {
        setBackgroundResource(R.color.colorBackground)

        homeAlertView = HomeAlertView(context)
        setWidthMatchParent()
        addView(homeAlertView)
        homeAlertView.setCardElevation(4f)
        homeAlertView.setBackgroundResource(R.drawable.shape_round_border_grey)
    }
}
