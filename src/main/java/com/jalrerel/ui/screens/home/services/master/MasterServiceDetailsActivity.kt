/*
 * Hosts MasterServiceDetailsFragment and passes it the launching intent as its arguments.
 */
package com.jalrerel.ui.screens.home.services.master

import android.os.Bundle
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class MasterServiceDetailsActivity : BaseFragmentActivity<BasePresenter<BaseActivityView>>(){

    override fun inject(activityComponent: ActivityComponent?) {
        // The component is ignored and a bare presenter is created, because the fragment holds the
        // screen's real presenter.
        presenter = BasePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeFragment(MasterServiceDetailsFragment().withArguments(intent))
    }
}
