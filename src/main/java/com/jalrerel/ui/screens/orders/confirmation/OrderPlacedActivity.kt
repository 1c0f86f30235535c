/*
 * Hosts OrderPlacedFragment: the intent is passed on as the fragment's arguments, the presenter is
 * a plain BasePresenter, and the back button is routed to the fragment's goBack instead of the
 * default back handling.
 */
package com.jalrerel.ui.screens.orders.confirmation

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class OrderPlacedActivity : BaseFragmentActivity<BasePresenter<OrderPlacedView>>() {

    val fragment = OrderPlacedFragment()

    override fun inject(activityComponent: ActivityComponent) {
        this.presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return fragment.withArguments(intent)
    }

    override fun onBackPressed() {
        fragment.goBack()
    }
}
