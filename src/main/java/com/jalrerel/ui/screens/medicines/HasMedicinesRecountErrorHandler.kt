/*
 * On any failure, passes false to the wrapped callback without looking at the throwable.
 */
package com.jalrerel.ui.screens.medicines

@PublishedApi
internal class HasMedicinesRecountErrorHandler (private val responseHandler: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        responseHandler(false)
    }

}
