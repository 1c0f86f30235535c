/*
 * Adapts the address list screen for picking one address: it takes the selection presenter, shows
 * a confirm button, and sends taps on that button to the presenter's proceed.
 */
package com.jalrerel.ui.screens.address

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent

open class AddressSelectionActivity: AddressesActivity() {
    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.addressSelectionPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBottomButton()
        buttonPrimary?.setOnClickListener {
            presenter.proceed()
        }
    }

    override fun primaryButtonText(): Int {
        return R.string.confirm
    }
}
