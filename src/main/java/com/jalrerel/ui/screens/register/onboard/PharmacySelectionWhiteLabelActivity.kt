/*
 * Uses the same option screen with the white-label presenter, and lets the user leave only when
 * that presenter's canGoBack is true.
 */
package com.jalrerel.ui.screens.register.onboard

import android.os.Bundle
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.di.ActivityComponent

class PharmacySelectionWhiteLabelActivity : PharmacySelectionOptionActivity(), BaseView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When back is not allowed, the home icon is hidden as well, so neither route leaves the
        // screen.
        if (!canGoBack()) {
            hideHomeIcon()
        }
    }

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.pharmacySelectionWhiteLabelPresenter
    }

    /**
     * With canGoBack false, the back press is consumed and nothing happens.
     */
    override fun onBackPressed() {
        if (canGoBack()) {
            super.onBackPressed()
        }
    }

    private fun canGoBack() = presenter.canGoBack
}
