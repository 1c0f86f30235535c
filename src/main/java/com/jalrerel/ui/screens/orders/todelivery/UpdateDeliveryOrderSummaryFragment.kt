/*
 * Order summary for a delivery update: it takes its presenter from the fragment component, always
 * shows the subtotal row and labels the action button "confirm".
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.R
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.orders.add.OrderSummaryFragment

class UpdateDeliveryOrderSummaryFragment : OrderSummaryFragment() {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.updateDeliveryOrderSummaryPresenter
    }

    override fun displaySubTotal(subTotal: Float) {
        viewSubTotalView?.visible()
        // A positive subtotal uses the base display, while zero or less is bound through
        // `bindPaid` with the subtotal label.
        if (subTotal > 0)
            super.displaySubTotal(subTotal)
        else
            viewSubTotalView?.bindPaid(getString(R.string.sub_total), subTotal)
    }

    override fun buttonText() = R.string.confirm

}
