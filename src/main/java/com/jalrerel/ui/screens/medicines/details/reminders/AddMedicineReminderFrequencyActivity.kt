/*
 * Hosts AddMedicineReminderFrequencyFragment and hands it this activity's intent through
 * withArguments; the presenter is a plain BasePresenter created directly rather than taken from
 * the activity component.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Intent
import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments
import com.jalrerel.utils.ViewUtils

class AddMedicineReminderFrequencyActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {
    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return AddMedicineReminderFrequencyFragment().withArguments(intent)
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onPause() {
        // The keyboard is hidden for the view that still has focus before the base pause handling
        // runs.
        ViewUtils.hideKeyboard(applicationContext, currentFocus)
        super.onPause()
    }
}
