/*
 * Reports whether the second count is positive; zero or negative counts give false.
 */
package com.jalrerel.ui.screens.medicines

internal class CheckMedicinesSecondCountMapper(
    private val responseHandler: (Boolean) -> Unit
) : (Int) -> Unit {
    override fun invoke(t: Int) {
        responseHandler(t > 0)
    }
}
