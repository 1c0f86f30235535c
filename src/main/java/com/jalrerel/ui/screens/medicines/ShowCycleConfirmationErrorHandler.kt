/*
 * On failure, first dismisses the current activity's progress indicator, then hands the throwable
 * to the error handler.
 */
package com.jalrerel.ui.screens.medicines

internal class ShowCycleConfirmationErrorHandler(private val medicationNavigator: MedicationsNavigator, private val errorHandler: (Throwable) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        medicationNavigator.currentActivity().dismissProgress()
        errorHandler(it)
    }
}
