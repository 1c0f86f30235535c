/*
 * Address selection screen injected with `DeliveryAddressesPresenter`, showing delivery titles and
 * a proceed button. On creation it checks whether the presenter's orders manager holds an empty
 * order list, passes that to `showProgressViews`, and sets progress to 85.
 */
package com.jalrerel.ui.screens.address

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent

open class DeliveryAddressesActivity : AddressSelectionActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val addressesPresenter = presenter
        // Stays false when the presenter is another type or the orders are null; only a non-null
        // empty list sets it.
        var isOrderEmpty = false
        if (addressesPresenter is DeliveryAddressesPresenter) {
            addressesPresenter.ordersManager.orders?.let { orders ->
                if (orders.isEmpty()) {
                    isOrderEmpty = true
                }
            }
        }
        showProgressViews(isOrderEmpty)
        updateProgress(85)
    }

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.deliveryAddressesPresenter
    }

    override fun setTitle() {
        setCentralisedTitle(getString(R.string.delivery_addresses))
    }

    override fun primaryButtonText(): Int = R.string.proceed
}
