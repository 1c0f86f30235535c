/*
 * Shows the passive pharmacy order screen for a GP that is not supported. Its presenter comes from
 * the activity component, and its centred title is set to the GP-unsupported text once the screen
 * is created.
 */
package com.jalrerel.ui.screens.orders.add

import android.os.Bundle

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.orders.add.passive.PassivePharmacyOrderActivity

class GPUnsupportedActivity : PassivePharmacyOrderActivity<GPUnsupportedPresenter>() {

    companion object {

        fun startActivity(activity: BaseActivity<*>) {
            activity.startActivity(GPUnsupportedActivity::class.java)
        }
    }

    override fun inject(activityComponent: ActivityComponent) {
        // Taking the presenter from the component lets its constructor dependencies be injected.
        presenter = activityComponent.getGPUnsupportedPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // super.onCreate must run first so the activity is set up before its title is changed.
        setCentralisedTitle(getString(R.string.gp_unsupported))
    }
}
