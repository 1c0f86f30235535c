/*
 * Hosts LinkageFragment and passes the launching intent to it as arguments.
 */
package com.jalrerel.ui.screens.surgery

import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

open class LinkageActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        // The presenter is created directly as a bare BasePresenter, so the component is not used
        // here.
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> =
        LinkageFragment().withArguments(intent)
}
