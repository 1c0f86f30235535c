/*
 * Hosts MedicineReminderFrequencyFragment with a plain BasePresenter and passes the launching
 * intent to the fragment as its arguments, so the frequency screen can read the data it was
 * started with. The keyboard is hidden on every pause, before the base pause runs.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments
import com.jalrerel.utils.ViewUtils

class MedicineReminderFrequencyActivity :
    BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<*> {
        val fragment =
            MedicineReminderFrequencyFragment<MedicineReminderFrequencyPresenter<MedicineReminderFrequencyView>>()

        return fragment.withArguments(intent)

    }

    override fun onPause() {
        ViewUtils.hideKeyboard(applicationContext, currentFocus)
        super.onPause()
    }
}
