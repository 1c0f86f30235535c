/*
 * Variant of the surgery screen for the user's own GP. It takes surgeryDetailsPresenter, uses the
 * "Title" intent extra or a default as its title, and shows a change-surgery button on the card
 * that calls the presenter's changeSurgery.
 */
package com.jalrerel.ui.screens.surgery

import android.view.View

import com.jalrerel.R
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.di.ActivityComponent

open class SurgeryDetailsActivity : SurgeryActivity() {
    override fun setViewTitle() {
        setCentralisedTitle(intent.getStringExtra("Title") ?: getString(R.string.my_gp_information))
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.surgeryDetailsPresenter
    }

    override fun bindSurgery(preferredSurgery: GPSurgery) {
        surgeryCardView.bind(preferredSurgery, View.OnClickListener {
            presenter?.changeSurgery()
        })
    }
}
