/*
 * Reuses the order list screen as a picker for the order to schedule. It swaps in the schedule
 * presenter, hides the segment control and cart image, and retitles the screen. When no orders are
 * listed, the empty-state text depends on whether the presenter reports existing schedules.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone
import com.jalrerel.ui.screens.orders.listing.OrdersFragment

class PatientOrdersFragment : OrdersFragment() {
    private val patientOrdersFragmentPresenter: PatientOrdersFragmentPresenter?
        get() = presenter as? PatientOrdersFragmentPresenter

    override fun inject(fragmentComponent: FragmentComponent) {
        super.inject(fragmentComponent)
        // Set after super.inject, so this presenter replaces whatever the base class assigned.
        presenter = fragmentComponent.patientOrdersFragmentPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        segmentedOrders.gone()
    }

    override fun getTitle(): String =
        getString(R.string.select_order_to_schedule)

    override fun displayRepeatOrders(orders: List<Order>) {
        super.displayRepeatOrders(orders)
        setTitle(R.string.select_order_to_schedule)
    }

    override fun showNoOrdersYet() {
        super.showNoOrdersYet()

        imageViewCart.gone()

        // If the presenter is not the schedule type, the cast gives null and this falls back to
        // false, showing the first-schedule message.
        val hasSchedules = patientOrdersFragmentPresenter?.hasOrderSchedules ?: false
        if (hasSchedules) {
            textViewNoOrdersYet.text = context?.getText(R.string.user_already_has_schedules)
        } else {
            textViewNoOrdersYet.text = context?.getText(R.string.set_your_first_order_schedule_when_place_order)
        }
    }
}
