/*
 * Hosts an OrderSummaryFragment built from the launching intent's arguments and passes each
 * address reported through OnActionListener on to that fragment. Its presenter is a plain
 * BasePresenter created directly, not one from the activity component.
 */
package com.jalrerel.ui.screens.orders.add

import android.os.Bundle

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.data.api.model.Address
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments
import com.jalrerel.ui.screens.base.OnActionListener

open class OrderSummaryActivity : BaseFragmentActivity<BasePresenter<BaseView>>(), OnActionListener<Address> {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the system restores the fragment from the saved state, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            changeFragment()
        }
    }

    /**
     * Open so subclasses can host another fragment, but onAction casts currentFragment to
     * OrderSummaryFragment, so the hosted fragment must be that type or a subclass of it.
     */
    protected open fun changeFragment() {
        changeFragment(OrderSummaryFragment().withArguments(intent))
    }

    override fun onAction(address: Address) {
        (currentFragment as OrderSummaryFragment).onAddressAdded(address)
    }
}
