/*
 * Wraps a single AlarmCard in a full-width frame with the app background colour.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalrerel.R
import com.jalrerel.extensions.setWidthMatchParent

class AlarmCardHomeView : FrameLayout {

    /**
     * Assigned in initViews, which both constructors call, so it is set before any outside code
     * can read it.
     */
    lateinit var alarmCardView: AlarmCard

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    fun initViews(context: Context) {
        setBackgroundResource(R.color.colorBackground)
        alarmCardView = AlarmCard(context)

        setWidthMatchParent();

        addView(alarmCardView)
    }


}
