/*
 * Takes the service list out of a default response and hands it to the response callback
 * unchanged.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.PharmacyService

class ServicesNestedHandler(
    private val responseHandler: (List<PharmacyService>) -> Unit
) : (DefaultResponse<PharmacyService>) -> Unit {

    override fun invoke(it: DefaultResponse<PharmacyService>) {
        responseHandler(it.response)
    }

}
