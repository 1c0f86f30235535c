/*
 * Hosts OrderCategoriesFragment in a fragment activity. It creates a plain BasePresenter directly
 * and passes the launching intent to the fragment through withArguments.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class OrderCategoriesActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {
    override fun inject(activityComponent: ActivityComponent) {
        // The injected component goes unused here; the presenter is built directly.
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<*> =
        OrderCategoriesFragment().withArguments(intent)
}
