/*
 * Hosts the promotion product list: the activity gets a plain presenter and shows a
 * PromotionProductListingFragment built from the launching intent's arguments.
 */
package com.jalrerel.ui.screens.pharmacy.promotion

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class PromotionProductListingActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        // The presenter is built directly, and the component that inject receives is left unused.
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> =
        PromotionProductListingFragment().withArguments(intent)
}
