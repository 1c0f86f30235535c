/*
 * Answers any failure with an empty medicine list, so the caller sees no medicines instead of an
 * error.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

@PublishedApi
internal class RemediesErrorHandler (private val responseHandler: (medicines: List<Medicine>) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        responseHandler(mutableListOf())
    }

}
