/*
 * Display callbacks that OrderPlacedPresenter drives after loading the placed order; each one
 * fills a separate part of the confirmation screen.
 */
package com.jalrerel.ui.screens.orders.confirmation

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.DeliveryTime
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import com.jalrerel.ui.screens.orders.details.OrderSLA
import com.jalrerel.ui.screens.orders.details.component.PodViewModel

interface OrderPlacedView: BaseFragmentView {
    fun displayOrderDetails(repeatOrder: RepeatOrderViewModel)
    fun displayDeliveryDetails(address: String, isDelivery: Boolean)
    fun display24x7MedpointCollection()
    fun displayEstimatedTime(deliveryTime: DeliveryTime)
    /**
     * Used only when no delivery time slot was displayed.
     */
    fun displayEstimatedTime(sla: OrderSLA, isOTCCollection: Boolean)
    fun displayPODDisclaimer(podViewModel: PodViewModel)
}
