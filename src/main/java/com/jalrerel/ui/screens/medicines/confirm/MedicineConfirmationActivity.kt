/*
 * Hosts MedicineConfirmationFragment and passes the launching intent to it through withArguments.
 * In inject, the presenter is a plain BasePresenter built directly instead of one taken from the
 * component. After the base onCreate runs, the home icon is hidden.
 */
package com.jalrerel.ui.screens.medicines.confirm

import android.os.Bundle

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

@Deprecated("Removed from flow for 11.6 release")
class MedicineConfirmationActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<*> = with(MedicineConfirmationFragment()) {
        withArguments(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideHomeIcon()
    }
}
