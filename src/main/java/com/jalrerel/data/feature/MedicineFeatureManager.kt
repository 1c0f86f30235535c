/*
 * Each property getter reads the provider on every access, so values track the latest saved flags.
 * Observation comes from BasicFeature.
 */
package com.jalrerel.data.feature

class MedicineFeatureManager(private val featureProvider: FeatureProvider) :
    BasicFeature(featureProvider), MedicineFeature {

    override val medicineBarcodeScanner: Boolean
        get() = featureProvider.getBoolean(FeatureFlags.MEDICINE_BARCODE_SCANNER)

    override val firstMedicineOrderQuickJourney: Boolean
        get() = featureProvider.getBoolean(FeatureFlags.FIRST_MEDICINE_ORDER_QUICK_JOURNEY)
}
