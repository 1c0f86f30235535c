/*
 * On success, dismisses the current activity's progress indicator and passes the Medicine captured
 * at construction to the response handler, not the possibly null callback argument.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

internal class ShowCycleConfirmationSuccessHandler(private val medicationNavigator: MedicationsNavigator, private val responseHandler: (Medicine) -> Unit, private val medication: Medicine) : (Medicine?) -> Unit {
    override fun invoke(it: Medicine?) {
        medicationNavigator.currentActivity().dismissProgress()
        responseHandler(medication)
    }
}
