/*
 * Provides the presenter for the home address screen. It receives its five dependencies by
 * injection and passes them, in the same order, to the shared address presenter, adding no logic
 * of its own.
 */
package com.jalrerel.ui.screens.address.add.home

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.address.add.AddressActivityPresenter
import com.jalrerel.ui.screens.auth.UserManager

import javax.inject.Inject

open class HomeAddressPresenter @Inject constructor(
    dataManager: DataManager,
    userManager: UserManager,
    addressNavigator: AddressNavigator,
    addressManager: AddressManager,
    analyticsManager: AnalyticsManager
) :
    AddressActivityPresenter(
        dataManager,
        userManager,
        addressNavigator,
        addressManager,
        analyticsManager
    ) {

    /**
     * This override only calls the base version, so the home screen sets its result and finishes
     * exactly as the shared presenter does.
     */
    override fun setResultAndFinish(address: Address?) {
        super.setResultAndFinish(address)
    }
}
