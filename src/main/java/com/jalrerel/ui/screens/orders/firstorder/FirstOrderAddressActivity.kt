/*
 * Puts the home-address screen into the first-order flow: it injects the first-order presenter,
 * shows progress at 60, and takes its title from the confirm-address string.
 */
package com.jalrerel.ui.screens.orders.firstorder

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.address.add.home.HomeAddressActivity

class FirstOrderAddressActivity : HomeAddressActivity() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.firstOrderAddressPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showProgressViews(true)
        updateProgress(60)
    }

    /**
     * Uses the parent's title when there is no view context.
     */
    override fun getViewTitle(): String = getViewContext()?.getString(R.string.confirm_address) ?: super.getViewTitle()
}
