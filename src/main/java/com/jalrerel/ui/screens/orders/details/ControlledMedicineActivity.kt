/*
 * Information screen about controlled medicine that sets its title and closes when the got-it
 * button is pressed; it needs no data or injected services.
 */
package com.jalrerel.ui.screens.orders.details

import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent

class ControlledMedicineActivity : BaseActivity<BasePresenter<BaseActivityView>>() {
    override fun inject(activityComponent: ActivityComponent) {
        // A bare BasePresenter is created directly, so nothing from the activity component is
        // used.
        presenter = BasePresenter()
    }

    fun gotIt() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(getString(R.string.controlled_medicine))

        findViewById<View>(R.id.buttonGotIt).setOnClickListener { gotIt() }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_controlled_medicine_info
    }
}
