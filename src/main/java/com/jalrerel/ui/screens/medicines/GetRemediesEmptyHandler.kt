/*
 * When the remedies request fails, the caller gets a new empty mutable list instead of the error.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

internal class GetRemediesEmptyHandler(
    private val responseHandler: (List<Medicine>) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        responseHandler(mutableListOf())
    }
}
