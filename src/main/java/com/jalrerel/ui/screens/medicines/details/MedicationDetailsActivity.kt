/*
 * Hosts MedicationDetailsFragment in a fragment activity. inject ignores the given component and
 * assigns a plain BasePresenter, and onCreateFragment builds the fragment with
 * withArguments(intent) from the launching intent, while onNewIntent only defers to the
 * superclass.
 */
package com.jalrerel.ui.screens.medicines.details

import android.content.Intent
import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

class MedicationDetailsActivity :
    BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return MedicationDetailsFragment().withArguments(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
