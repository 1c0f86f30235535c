/*
 * Address-search screen for the first order. It injects the first-order presenter, shows progress
 * at 60 like the confirm-address step, and inflates its own first-order layout instead of the
 * parent's.
 */
package com.jalrerel.ui.screens.orders.firstorder

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.address.search.SearchAddressActivity

class FirstOrderSearchAddressActivity : SearchAddressActivity() {

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.firstOrderSearchAddressPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showProgressViews(true)
        updateProgress(60)
    }

    override fun getContentLayoutId(): Int = R.layout.activity_first_order_search_address
}
