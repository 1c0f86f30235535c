/*
 * Reports true to the handler only when the count is above zero.
 */
package com.jalrerel.ui.screens.medicines

internal class CheckMedicinesCountMapper(
    private val responseHandler: (Boolean) -> Unit
) : (Int) -> Unit {
    override fun invoke(t: Int) {
        responseHandler(t > 0)
    }
}
