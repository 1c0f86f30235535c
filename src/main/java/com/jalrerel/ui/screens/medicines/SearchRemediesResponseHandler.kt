/*
 * Passes the response list of a Medicine DefaultResponse to the handler, cast to a MutableList of
 * medicines.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Medicine

internal class SearchRemediesResponseHandler(private val responseHandler: (List<Medicine>) -> Unit) : (DefaultResponse<Medicine>) -> Unit {
    override fun invoke(it: DefaultResponse<Medicine>) {
        responseHandler(it.response as MutableList<Medicine>)
    }
}
