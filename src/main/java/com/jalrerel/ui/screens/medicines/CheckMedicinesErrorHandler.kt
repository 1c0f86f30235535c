/*
 * Treats any failure of the medicine check as having no medicines, reporting false.
 */
package com.jalrerel.ui.screens.medicines

internal class CheckMedicinesErrorHandler(
    private val responseHandler: (Boolean) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        responseHandler(false)
    }
}
