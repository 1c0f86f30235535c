/*
 * Hosts a MedicineReminderDoseFragment, passes the launching intent on to it as arguments and uses
 * a plain BasePresenter.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments
import com.jalrerel.utils.ViewUtils

class MedicineReminderDoseActivity: BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {

    /**
     * Nothing is taken from the component here. The presenter is created directly.
     */
    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return MedicineReminderDoseFragment().withArguments(intent)
    }

    /**
     * Hides the soft keyboard for the currently focused view every time the activity pauses,
     * before the base class handles the pause.
     */
    override fun onPause() {
        ViewUtils.hideKeyboard(applicationContext, currentFocus)
        super.onPause()
    }
}
