/*
 * Reports any failure to the wrapped callback as false, whatever the error.
 */
package com.jalrerel.ui.screens.medicines

@PublishedApi
internal class HasMedicinesErrorHandler (private val responseHandler: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        responseHandler(false)
    }

}
