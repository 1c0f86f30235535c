/*
 * An adherence callback that ignores its argument and does nothing.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.PatientAdherence

internal object UpdateAdherenceHandler : (PatientAdherence) -> Unit {
    override fun invoke(it: PatientAdherence) {
    }
}
