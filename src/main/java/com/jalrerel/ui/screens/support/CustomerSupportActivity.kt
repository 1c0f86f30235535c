/*
 * Hosts the customer support screen. It installs a plain BasePresenter instead of an injected one
 * and creates CustomerSupportFragment, passing the launching intent through withArguments.
 */
package com.jalrerel.ui.screens.support

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class CustomerSupportActivity : BaseFragmentActivity<BasePresenter<BaseView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> =
        CustomerSupportFragment().withArguments(intent)
}
