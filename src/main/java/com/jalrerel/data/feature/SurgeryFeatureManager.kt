/*
 * Reads both surgery flags from the provider; their defaults vary with the brand checks in
 * restoreDefaults.
 */
package com.jalrerel.data.feature

class SurgeryFeatureManager(private val featureProvider: FeatureProvider) : SurgeryFeature {

    override fun gpsoc() = featureProvider.getBoolean(FeatureFlags.SURGERY_GPSOC)

    override fun nhsLogin() = featureProvider.getBoolean(FeatureFlags.NHS_LOGIN)
}
