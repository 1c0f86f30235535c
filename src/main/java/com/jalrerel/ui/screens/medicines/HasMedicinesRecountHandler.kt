/*
 * Calls back with true only for a count above zero, so 3 gives true and 0 gives false.
 */
package com.jalrerel.ui.screens.medicines

@PublishedApi
internal class HasMedicinesRecountHandler (private val responseHandler: (Boolean) -> Unit) : (Int) -> Unit {
    override fun invoke(tally: Int) {
        responseHandler(tally > 0)
    }
}
