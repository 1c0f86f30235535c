/*
 * Takes the body out of a default response object with getResponse and hands it to the wrapped
 * callback. When getResponse returns null, the wrapped callback is skipped, so the caller gets no
 * signal for an empty response.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponseObject
import com.jalrerel.data.api.model.response.MedicinesGpsocResponse

@PublishedApi
internal class MedicinesGpsocHandler (private val responseHandler: (response: MedicinesGpsocResponse) -> Unit) : (DefaultResponseObject<MedicinesGpsocResponse>) -> Unit {
    override fun invoke(it: DefaultResponseObject<MedicinesGpsocResponse>) {
        val response : MedicinesGpsocResponse? = it.getResponse()
        response?.let { mResponse ->
            responseHandler(mResponse)
        }
    }
}
