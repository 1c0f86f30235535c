/*
 * Lets a caller subscribe to and unsubscribe from live changes of one flag.
 */
package com.jalrerel.data.feature

interface BaseFeature {

    fun observeValue(key: FeatureFlags, responseHandler: (Any?) -> Unit)
    fun stopObservingValue(key: FeatureFlags)

}
