/*
 * Declares the screen operations ServiceDetailsPresenter calls: showing the service and its theme,
 * rendering slot lists, and switching the bottom button between booking and call states.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.api.model.response.ServiceAvailability

interface ServiceDetailsView : BaseFragmentView {

    fun setServiceDetails(pharmacyService: PharmacyService?)

    fun applyPharmacyTheme(pharmacy: Pharmacy?)

    /**
     * indexToScroll is the slot the list should scroll to, or 0 when no slot covers the current
     * time.
     */
    fun displayAvailabilities(serviceAvailabilities: List<ServiceAvailability>, indexToScroll: Int)

    fun hideNotAvailableText()

    fun disableBottomButton()

    fun enableBottomButton()

    fun showNotAvailableText()

    fun setBottomButtonText(strResId: Int)

    fun onAppointmentBooked()

    /**
     * Exposes the slot list so the presenter can change selection flags and refresh it; it may be
     * null.
     */
    fun getRecyclerView(): SmartRecyclerView<ServiceAvailability, AppointmentTimeView>?

}
