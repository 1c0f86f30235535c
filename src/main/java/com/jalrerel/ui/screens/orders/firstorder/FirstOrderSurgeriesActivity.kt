/*
 * Surgery-search screen for the first order. It hides the results count and the current-location
 * search, shows progress at 70, and injects the first-order presenter.
 */
package com.jalrerel.ui.screens.orders.firstorder

import android.content.Intent
import android.os.Bundle
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.surgery.search.SurgeriesActivity

class FirstOrderSurgeriesActivity : SurgeriesActivity() {

    override val shouldShowResultsCount: Boolean = false

    override val shouldShowSearchCurrentLocation: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showProgressViews(show = true)

        updateProgress(70)
    }

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.firstOrderSurgeriesActivityPresenter
    }

    /**
     * Also passes the result to the presenter's social login manager, but only when the presenter
     * is the first-order type; otherwise the safe cast gives null and nothing else runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        (presenter as? FirstOrderSurgeriesActivityPresenter)?.socialLoginManager?.onActivityResult(requestCode, resultCode, data)
    }
}
