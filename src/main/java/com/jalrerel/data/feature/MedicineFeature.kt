/*
 * Contract for medicine flags, exposed as read-only boolean properties.
 */
package com.jalrerel.data.feature

interface MedicineFeature {
    val medicineBarcodeScanner: Boolean
    val firstMedicineOrderQuickJourney: Boolean
}
