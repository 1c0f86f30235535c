/*
 * Wraps a callback in a function object that passes a list of patient adherences on to it
 * unchanged.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.PatientAdherence

@PublishedApi
internal class AdherenceListHandler(
    private val responseHandler: (List<PatientAdherence>) -> Unit
) : (List<PatientAdherence>) -> Unit {
    override fun invoke(patientAdherences: List<PatientAdherence>) {
        responseHandler(patientAdherences)
    }
}
