/*
 * Drives the address picker on top of the shared address list presenter, with editing turned off.
 * Rows are built as view models that are marked selected only when the address is valid and
 * matches the stored choice. A tap stores the choice and toggles the proceed button, a valid tap
 * also redraws every row, and proceed returns the stored address.
 */
package com.jalrerel.ui.screens.address

import android.view.View
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.address.component.AddressViewModel
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.details.TitleActionItem
import javax.inject.Inject

open class AddressSelectionPresenter @Inject constructor(dataManager: DataManager,
                                                    addressNavigator: AddressNavigator,
                                                    userManager: UserManager,
                                                    analyticsManager: AnalyticsManager
) : AddressesPresenter(dataManager, addressNavigator, userManager, analyticsManager) {

    override fun isEditEnabled(): Boolean {
        return false
    }

    /**
     * An address counts as valid only when both the first line and the postcode hold non-blank
     * text.
     */
    private fun isValidAddress(address: Address): Boolean {
        return !(address.addressLine1.isNullOrBlank() || address.postcode.isNullOrBlank())
    }

    override fun getAddressViewModel(address: Address): AddressViewModel {
        return AddressViewModel(address = address,
                isEditEnabled = isEditEnabled(),
                isItemSelected = isValidAddress(address) && currentSelectedAddress?.toString() == address.toString()
        )
    }

    override fun getHomeAddressViewModel(address: Address): AddressViewModel {
        val title = getString(R.string.registered_address)
        // Editing is off here, so the change link appears only for an incomplete home address,
        // which stays editable so it can be fixed.
        val action = if (isEditEnabled() || !isValidAddress(address)) {
            getString(R.string.change)
        } else {
            ""
        }

        val onClickListener = View.OnClickListener {
            editHomeAddress(address)
        }

        return AddressViewModel(address, TitleActionItem(title, action, onClickListener),
                isEditEnabled = isEditEnabled() || !isValidAddress(address),
                isItemSelected = isValidAddress(address) && currentSelectedAddress?.toString() == address.toString())
    }

    override fun onActionItemClicked(item: Item) {
        if (item is AddressViewModel) {
            setSelectedAddress(item.address)
            if (isValidAddress(item.address)) {
                // Every row, address or not, goes through updateAndNotify, but only address rows
                // get their selected flag reset: true for the row equal to the tapped address,
                // false for the rest.
                for (_item in actions) {
                    if (_item is AddressViewModel) {
                        _item.isItemSelected = _item.address == item.address
                    }
                    view?.recyclerView?.baseAdapter?.updateAndNotify(_item)
                }
            }
        }
    }

    override fun setSelectedAddress(address: Address) {
        view.enableProceed(isValidAddress(address))
        currentSelectedAddress = address
    }

    override fun proceed() {
        // If nothing has been chosen yet, proceed does nothing.
        currentSelectedAddress?.let { address ->
            setResult(address)
        }
    }

    override fun onItemLongPressed(item: Item, position: Int) {
    }
}
