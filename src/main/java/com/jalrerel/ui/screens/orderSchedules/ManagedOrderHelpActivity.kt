/*
 * A static help screen. It inflates activity_managed_order_help under a centred Help title and has
 * no logic of its own.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent

/**
 * Explains an order schedule managed by the pharmacy.
 */
class ManagedOrderHelpActivity : BaseActivity<BasePresenter<BaseActivityView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        // No component-provided presenter is used here; a plain BasePresenter is created directly
        // to fill the base activity's presenter slot.
        presenter = BasePresenter()
    }

    override fun getLayoutId() = R.layout.activity_managed_order_help

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(R.string.help)
    }
}
