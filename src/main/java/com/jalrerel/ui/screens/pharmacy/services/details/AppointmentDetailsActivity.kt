/*
 * Hosts the appointment details screen: the activity gets a plain base presenter and builds an
 * AppointmentDetailsFragment whose arguments are the launching intent's extras.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent

class AppointmentDetailsActivity : BaseFragmentActivity<BasePresenter<BaseView>>() {

    override fun inject(activityComponent: ActivityComponent) {

        presenter = BasePresenter()
    }

    override fun onCreateFragment(): AppointmentDetailsFragment {

        val fragment = AppointmentDetailsFragment()
        fragment.arguments = intent.extras

        return fragment
    }

}
