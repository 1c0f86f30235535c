/*
 * Unwraps the pharmacy list from a DefaultResponse and forwards it to the given callback.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Pharmacy

internal class UserPharmacyResponseHandler(
        private val responseHandler: (pharmacies: MutableList<out Pharmacy>) -> Unit
) : (DefaultResponse<Pharmacy>) -> Unit {
    override fun invoke(pharmacyList: DefaultResponse<Pharmacy>) {
        responseHandler.invoke(pharmacyList.response)
    }
}
