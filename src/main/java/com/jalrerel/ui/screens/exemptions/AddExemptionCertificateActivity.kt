/*
 * Hosts the certificate upload fragment and passes the launching intent to it as arguments. A bare
 * BasePresenter is enough here because the fragment injects its own presenter.
 */
package com.jalrerel.ui.screens.exemptions

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

open class AddExemptionCertificateActivity : BaseFragmentActivity<BasePresenter<BaseView>>() {
    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<*> {
        return AddExemptionCertificateFragment().withArguments(intent)
    }
}
