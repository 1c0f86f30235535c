/*
 * Sets up a screen titled with the select-pharmacy string, with no action bar shadow and no home
 * icon. Its one primary button forwards to the injected presenter's proceed.
 */
package com.jalrerel.ui.screens.pharmacy.selection

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.di.ActivityComponent

class ClassicModePharmacySelectionActivity : BaseButtonActivity<ClassicModePharmacySelectionPresenter>() {

    override fun inject(activityComponent: ActivityComponent?) {
        // If the activity component is null, the presenter is assigned null.
        presenter = activityComponent?.classicModePharmacySelectionPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        removeActionBarShadow()
        setCentralisedTitle(getString(R.string.select_pharmacy))
        hideHomeIcon()
    }

    override fun primaryButtonText() = R.string.select_pharmacy

    override fun onPrimaryButtonClicked() {
        presenter.proceed()
    }

    override fun getContentLayoutId() = R.layout.activity_classic_mode
}
