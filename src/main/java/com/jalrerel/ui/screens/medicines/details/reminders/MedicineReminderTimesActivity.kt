/*
 * Hosts MedicineReminderTimesFragment, building it with the activity's intent as arguments so its
 * presenter can read the schedule from them. The activity's own presenter is a plain BasePresenter
 * that is not taken from the injected component.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments
import com.jalrerel.utils.ViewUtils

class MedicineReminderTimesActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return MedicineReminderTimesFragment().withArguments(intent)
    }

    override fun onPause() {
        // Hides the keyboard of the focused view before pausing so it does not stay open over the
        // next screen.
        ViewUtils.hideKeyboard(applicationContext, currentFocus)
        super.onPause()
    }
}
