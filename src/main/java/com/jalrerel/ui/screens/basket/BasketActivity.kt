/*
 * Hosts the basket screen. It creates a plain BasePresenter instead of using the activity
 * component, and shows a BasketOrderFragment built with arguments taken from the launching intent.
 */
package com.jalrerel.ui.screens.basket

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class BasketActivity: BaseFragmentActivity<BasePresenter<BasketView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> =
            BasketOrderFragment().withArguments(intent)

}
