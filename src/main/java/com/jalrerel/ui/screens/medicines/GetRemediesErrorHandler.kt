/*
 * Reports any failure to the wrapped callback as an empty medicine list, so errors look like no
 * results.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

@PublishedApi
internal class GetRemediesErrorHandler (private val responseHandler: (medicine: List<Medicine>) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        responseHandler(mutableListOf())
    }

}
