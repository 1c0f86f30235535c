/*
 * Activity whose only content is the appointment booking fragment. The launching intent is passed
 * to that fragment through withArguments, and the presenter is set directly rather than taken from
 * the component.
 */
package com.jalrerel.ui.screens.home.services.book

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

/**
 * Activity hosting the book appointment screen.
 */
open class BookAppointmentActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        // The fragment is built from this activity's launching intent.
        return BookAppointmentFragment().withArguments(intent)
    }

    override fun inject(activityComponent: ActivityComponent) {
        // The component is not used; a plain BasePresenter is assigned directly.
        presenter = BasePresenter()
    }

}
