/*
 * A callback for an adherence DefaultResponse that ignores the response and does nothing.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.PatientAdherence

internal object UpdateAdherenceActionResponseHandler : (DefaultResponse<PatientAdherence>) -> Unit {
    override fun invoke(it: DefaultResponse<PatientAdherence>) {
    }
}
