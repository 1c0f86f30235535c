/*
 * Request body naming a patient remedy by id and name, built from an order medicine view model
 * through the companion factory.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel

data class OrderScheduleRemedyRequest(
    @SerializedName("id")
    @Expose
    var patientRemedyId: String? = null,

    @SerializedName("name")
    @Expose
    var remedyName: String? = null
) {

    companion object {

        /**
         * Fills a default instance field by field, copying only the remedy id and medicine name
         * from the view model.
         */
        fun toOrderScheduleRemedyRequest(orderMedicineViewModel: OrderMedicineViewModel): OrderScheduleRemedyRequest {
            val orderScheduleRemedyRequest = OrderScheduleRemedyRequest()
            orderScheduleRemedyRequest.patientRemedyId = orderMedicineViewModel.patientRemedyId
            orderScheduleRemedyRequest.remedyName = orderMedicineViewModel.medicineName

            return orderScheduleRemedyRequest
        }
    }
}
