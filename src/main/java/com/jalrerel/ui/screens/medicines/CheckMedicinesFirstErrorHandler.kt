/*
 * Maps any error from the first medicine check to false, discarding the throwable.
 */
package com.jalrerel.ui.screens.medicines

internal class CheckMedicinesFirstErrorHandler(
    private val responseHandler: (Boolean) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        responseHandler(false)
    }
}
