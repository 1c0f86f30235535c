/*
 * Hosts the existing-order screen. A plain BasePresenter is created here rather than injected, and
 * the only fragment is an ExistingOrderFragment that is handed the launching intent through
 * withArguments.
 */
package com.jalrerel.ui.screens.orders.existing

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class ExistingOrderActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {
    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return ExistingOrderFragment().withArguments(intent)
    }
}
