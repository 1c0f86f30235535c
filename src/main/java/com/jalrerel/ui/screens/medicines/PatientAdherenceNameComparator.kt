/*
 * Sorts adherences by medicine name with compareValues; every element must be a PatientAdherence,
 * or the cast throws.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.PatientAdherence

class PatientAdherenceNameComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as PatientAdherence).medicine.medicineName,
            (o2 as PatientAdherence).medicine.medicineName)
}
