/*
 * Reuses the shared address screen for delivery addresses. It shows the delivery title and sends
 * each non-null address from onAction to the presenter: deleted addresses go to
 * deleteDeliveryAddress, all others are saved.
 */
package com.jalrerel.ui.screens.address.add.delivery

import com.jalrerel.R
import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.screens.address.add.AddressActivity

open class DeliveryAddressActivity : AddressActivity() {

    override fun getViewTitle(): String = getString(R.string.delivery_address)

    override fun onAction(address: Address?) {
        // A null address is dropped here, so no presenter call is made.
        if (address != null) {
            if (address.deleted) {
                presenter?.deleteDeliveryAddress(address)
            } else {
                presenter?.onNewDeliveryAddressToSave(address)
            }
        }
    }
}
