/*
 * Hosts BrowseAllServicesFragment as the activity's fragment, giving it the launching intent as
 * its arguments, and passes activity results on to it.
 */
package com.jalrerel.ui.screens.home.services.master

import android.content.Intent
import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class BrowseAllServicesActivity :
    BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>(),
    BaseFragmentActivityView {

    override fun inject(activityComponent: ActivityComponent) {
        // The presenter is a plain BasePresenter made here; nothing is taken from the activity
        // component.
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return BrowseAllServicesFragment().withArguments(intent)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // The base class handles the result first. It is then sent to the fragment only if the
        // current fragment is a BrowseAllServicesFragment, and dropped otherwise.
        super.onActivityResult(requestCode, resultCode, data)

        (currentFragment as? BrowseAllServicesFragment)?.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }
}
