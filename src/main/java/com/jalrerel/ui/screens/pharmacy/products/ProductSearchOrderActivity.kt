/*
 * Hosts a ProductSearchOrderFragment built from the launching intent through withArguments, with a
 * plain BasePresenter created directly rather than taken from the activity component.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class ProductSearchOrderActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return ProductSearchOrderFragment().withArguments(intent)
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }
}
