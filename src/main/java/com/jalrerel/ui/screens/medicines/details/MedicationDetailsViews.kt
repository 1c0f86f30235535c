package com.jalrerel.ui.screens.medicines.details

// Item view types used by the medicine details list
val Int.Companion.medicineType: Int
    get() {
        // Negative values keep these types apart from the non-negative type numbers used directly
        // in the fragment.
        return -6
    }

val Int.Companion.endDate: Int
    get() {
        return -7
    }

val Int.Companion.endDateInfo: Int
    get() {
        return -8
    }

val Int.Companion.reminders: Int
    get() {
        return -9
    }
