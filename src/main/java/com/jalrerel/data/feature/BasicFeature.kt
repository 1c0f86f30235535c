/*
 * Forwards flag observation straight to the provider, so subclasses gain live updates without
 * holding any state of their own.
 */
package com.jalrerel.data.feature

open class BasicFeature(private val featureProvider: FeatureProvider) : BaseFeature {

    override fun observeValue(key: FeatureFlags, responseHandler: (Any?) -> Unit) {
        featureProvider.observeValue(key, responseHandler)
    }

    override fun stopObservingValue(key: FeatureFlags) {
        featureProvider.stopObservingValue(key)
    }
}
