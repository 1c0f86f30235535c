/*
 * Hosts MedicineMatchFragment, handing it the launching intent through withArguments, and holds no
 * injected presenter of its own.
 */
package com.jalrerel.ui.screens.medicines.match

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class MedicineMatchActivity : BaseFragmentActivity<BasePresenter<BaseView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        // A bare BasePresenter is built directly here and activityComponent is not used.
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return MedicineMatchFragment().withArguments(intent)
    }
}
