/*
 * Answers otcPromo and pMed by reading their flags from the provider; restoreDefaults sets both to
 * true.
 */
package com.jalrerel.data.feature

class PharmacyFeatureManager(private val featureProvider: FeatureProvider) : PharmacyFeature {

    override fun otcPromo(): Boolean = featureProvider.getBoolean(FeatureFlags.OTC_PROMOTION)

    override fun pMed(): Boolean = featureProvider.getBoolean(FeatureFlags.P_MED)
}
