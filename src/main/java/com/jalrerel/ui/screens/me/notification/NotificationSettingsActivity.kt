/*
 * Hosts the notification settings screen: inject creates a plain BasePresenter for the activity
 * and shows a new NotificationSettingsFragment through changeFragment.
 */
package com.jalrerel.ui.screens.me.notification

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent

class NotificationSettingsActivity: BaseFragmentActivity<BasePresenter<BaseActivityView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
        changeFragment(NotificationSettingsFragment.newInstance())
    }
}
