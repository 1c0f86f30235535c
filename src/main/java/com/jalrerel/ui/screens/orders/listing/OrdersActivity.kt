/*
 * Hosts the orders list: injection installs a plain BasePresenter and shows an OrdersFragment,
 * which gets its own OrdersPresenter.
 */
package com.jalrerel.ui.screens.orders.listing

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent

class OrdersActivity : BaseFragmentActivity<BasePresenter<BaseView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
        changeFragment(OrdersFragment())
    }

}
