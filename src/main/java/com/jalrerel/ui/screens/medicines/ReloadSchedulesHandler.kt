/*
 * A callback for a list of patient adherences that ignores its argument and does nothing.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.PatientAdherence

internal object ReloadSchedulesHandler : (List<PatientAdherence>) -> Unit {
    override fun invoke(it: List<PatientAdherence>) {
    }
}
