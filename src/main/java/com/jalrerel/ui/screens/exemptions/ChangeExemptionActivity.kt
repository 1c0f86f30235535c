/*
 * Reuses the add-certificate activity to host ChangeExemptionFragment, built from this intent's
 * arguments, and sets a plain BasePresenter instead of injecting one.
 */
package com.jalrerel.ui.screens.exemptions

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class ChangeExemptionActivity : AddExemptionCertificateActivity() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return ChangeExemptionFragment().withArguments(intent)
    }

}
