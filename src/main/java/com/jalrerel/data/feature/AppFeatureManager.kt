/*
 * Answers app-level flag reads from the provider's stored values, logs each build number read, and
 * inherits value observation from BasicFeature.
 */
package com.jalrerel.data.feature

import com.jalrerel.logDebug

class AppFeatureManager(private val featureProvider: FeatureProvider) :
    BasicFeature(featureProvider), AppFeature {
    override fun buildNumber(): String = featureProvider.getString(FeatureFlags.APP_BUILD_NUMBER).also { buildNumber ->
        logDebug("remote build number $buildNumber")
    }

    override fun localConversionNotifications(): Boolean =
        featureProvider.getBoolean(FeatureFlags.LOCAL_CONVERSION_NOTIFICATIONS)
}
