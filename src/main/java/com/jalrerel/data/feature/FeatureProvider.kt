/*
 * Storage-and-sync contract behind every flag manager: typed reads, default reset, remote fetch
 * with a completion callback, and per-key observation.
 */
package com.jalrerel.data.feature

interface FeatureProvider {
    fun restoreDefaults()
    fun fetch()
    fun getBoolean(key: FeatureFlags): Boolean
    fun getString(key: FeatureFlags): String
    var fetchListener: (() -> Unit)?
    fun observeValue(key: FeatureFlags, responseHandler: (Any?) -> Unit)
    fun stopObservingValue(key: FeatureFlags)
}
