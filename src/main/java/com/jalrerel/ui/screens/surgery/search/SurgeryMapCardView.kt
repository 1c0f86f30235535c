/*
 * Card shown for a surgery on the map: it wraps a SurgeryListCardView with a next button. bind
 * fills the inner card with the same surgery and location and sets the caller's listener on the
 * button, replacing any earlier one.
 */
package com.jalrerel.ui.screens.surgery.search

import android.content.Context
import android.location.Location
import android.view.View

import com.jalrerel.R
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.widgets.ButtonPrimary

class SurgeryMapCardView(context: Context) : BasicFrameLayout(context) {

    override fun getLayoutResId(): Int? {
        return R.layout.view_surgery_map_card
    }

    private val surgeryListCardView: SurgeryListCardView
    get() = findViewById(R.id.surgeryListCardView)

    private val nextButton: ButtonPrimary
        get() = findViewById(R.id.nextButton)

    fun bind(surgery: GPSurgery, userLocation: Location?, onNextClickListener: View.OnClickListener) {
        surgeryListCardView.bind(surgery, userLocation)
        nextButton.setOnClickListener(onNextClickListener)
    }
}
