/*
 * Screen that tells the user an app update exists, with a primary button that makes the presenter
 * open a store or announcement page. Utils.isWeldricks() picks the button label and title style,
 * and back navigation is gated by the presenter.
 */
package com.jalrerel.ui.screens

import android.os.Bundle
import android.view.MenuItem
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.utils.Utils

class AppUpdateAvailableActivity : BaseButtonActivity<AppUpdateAvailablePresenter>(),
    AppUpdateAvailableView {

    override fun getContentLayoutId(): Int = R.layout.activity_app_update_available

    override fun primaryButtonText(): Int =
        if (Utils.isWeldricks()) R.string.find_what_next else R.string.update

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.appUpdateAvailablePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        removeActionBarShadow()
        if (Utils.isWeldricks()) {
            setCentralisedTitle("")
        } else {
            setHealtheraImageTitle()
        }
        hideHomeIcon()
    }

    /**
     * canGoBack is fixed when the presenter is built, and a null presenter also blocks back, since
     * null == true is false.
     */
    override fun onBackPressed() {
        if (presenter?.canGoBack == true) {
            super.onBackPressed()
        }
    }

    override fun onPrimaryButtonClicked() {
        presenter?.redirectToStore()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home icon counts as skipping: the presenter is told, then back runs without the
        // canGoBack check.
        return if (item.itemId == android.R.id.home) {
            presenter?.onSkipUpdate()
            super.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
