/*
 * Maps each service-pharmacy response to a display item and forwards the resulting list.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.ServicePharmacyResponse
import com.jalrerel.ui.model.Item

class ServicePharmaciesHandler(
    private val responseHandler: (List<Item>) -> Unit
) : (DefaultResponse<ServicePharmacyResponse>) -> Unit {

    override fun invoke(defaultResponse: DefaultResponse<ServicePharmacyResponse>) {
        // mapNotNull drops entries whose toDataModel returns null, so five inputs with one null
        // result give four items.
        responseHandler(defaultResponse.response.mapNotNull { it.toDataModel() })
    }

}
