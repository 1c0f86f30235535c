/*
 * Passes an empty medicine list to the wrapped callback for any failure, ignoring the throwable.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

@PublishedApi
internal class RemediesFailureHandler (private val responseHandler: (medicine: List<Medicine>) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        responseHandler(mutableListOf())
    }

}
