/*
 * Passes an edit-appointment failure to the current activity's presenter; with no presenter, it is
 * dropped.
 */
package com.jalrerel.ui.screens.pharmacy

class EditAppointmentErrorHandler(
    private val pharmacyNavigator: PharmacyNavigator
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        pharmacyNavigator.currentActivity().presenter?.onError(throwable)
    }
}
