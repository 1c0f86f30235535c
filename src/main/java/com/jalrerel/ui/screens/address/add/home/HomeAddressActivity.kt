/*
 * Adapts the shared address screen to the home address. It shows the home title, takes its
 * presenter from the activity component, and passes every address, including null, to
 * onUserAddressUpdate.
 */
package com.jalrerel.ui.screens.address.add.home

import com.jalrerel.R
import com.jalrerel.data.api.model.Address
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.address.add.AddressActivity

open class HomeAddressActivity : AddressActivity() {

    override fun getViewTitle(): String = getString(R.string.home_address)

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.addHomeAddressPresenter
    }

    override fun onAction(address: Address?) {
        presenter?.onUserAddressUpdate(address)
    }
}
