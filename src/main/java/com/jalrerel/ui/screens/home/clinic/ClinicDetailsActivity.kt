/*
 * Hosts the clinic details screen: it uses a plain presenter with nothing injected, and on
 * creation shows a details fragment built from the launching intent.
 */
package com.jalrerel.ui.screens.home.clinic

import android.os.Bundle
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class ClinicDetailsActivity :
    BaseFragmentActivity<BasePresenter<BaseActivityView>>() {

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = BasePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent goes to withArguments, so the fragment can read the Clinic from its
        // arguments.
        val fragment = ClinicDetailsFragment().withArguments(intent)
        changeFragment(fragment)
    }
}
