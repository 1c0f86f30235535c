/*
 * Returns the given PatientAdherence list itself as an Iterable, with no copying or filtering.
 */
package com.jalrerel.ui.screens

import com.jalrerel.data.api.model.response.PatientAdherence

internal object SyncFailedAdherencesMapper : (List<PatientAdherence>) -> Iterable<PatientAdherence> {

    override fun invoke(list: List<PatientAdherence>): Iterable<PatientAdherence> {
        return list
    }
}
