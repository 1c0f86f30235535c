/*
 * Passes the response list of a String DefaultResponse to a handler that expects a list of
 * strings.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponse

internal class SearchMedicineResponseHandler(private val responseHandler: (List<String>) -> Unit) : (DefaultResponse<String>) -> Unit {
    override fun invoke(it: DefaultResponse<String>) {
        responseHandler(it.response)
    }
}
