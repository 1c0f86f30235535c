/*
 * Fans analytics calls out to a list of providers. Typed events are reduced to their string name
 * and forwarded, and user tracking reaches every provider. Typed accessors let callers reach one
 * provider to use its own methods.
 */
package com.jalrerel.data.api.anylytics

import android.os.Bundle
import android.util.Log

import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.utils.Utils

open class BaseAnalytics(private var providers: List<AnalyticsProvider>): AnalyticsTracker {

    fun track(event: BaseEvents) {
        track(event, null)
    }

    fun track(event: BaseEvents, bundle: Bundle?) {
        track(event.event, bundle)
    }

    /**
     * Each provider except HealtheraAnalyticsProvider gets the event, in list order. That provider
     * only sees events sent to it directly through its accessor.
     */
    override fun track(event: String, bundle: Bundle?) {
        // The Healthera provider is not fed from the generic event stream
        providers.filter { it !is HealtheraAnalyticsProvider }.forEach {

            it.track(event, bundle)
            // Logging happens inside the loop, so one event yields one debug line per receiving
            // provider.
            if (Utils.isDebug()) {
                Log.d(
                    "Analytic",
                    it::class.java.simpleName.replace("AnalyticsProvider", "") + "} =  ${event}"
                )
            }
        }

    }

    /**
     * Unlike track, this reaches every provider, including the Healthera one.
     */
    override fun trackUser(user: User?, userPreferences: UserPreferences?) {
        providers.forEach {
            it.trackUser(user, userPreferences)
        }
        if (Utils.isDebug()) {
            Log.d(
                "Analytic",
                providers.map { it::class.java.simpleName.replace("AnalyticsProvider", "") }
                    .toString() + " =  track user"
            )
        }
    }

    /**
     * Each accessor returns the first provider of that type, or null when the list holds none.
     */
    fun getSmartlookProvider() = providers.firstOrNull{it is SmartlookAnalyticsProvider} as? SmartlookAnalyticsProvider
    fun getHealtheraAnalyticsProvider() = providers.firstOrNull{it is HealtheraAnalyticsProvider} as? HealtheraAnalyticsProvider
    val smartlookProvider: SmartlookAnalyticsProvider?
        @JvmName("smartlookProviderValue") get() = getSmartlookProvider()
    val healtheraAnalyticsProvider: HealtheraAnalyticsProvider?
        @JvmName("healtheraAnalyticsProviderValue") get() = getHealtheraAnalyticsProvider()
    fun getBranchProvider() = providers.firstOrNull{it is BranchAnalyticsProvider} as? BranchAnalyticsProvider
    fun getFirebaseAnalyticsProvider() = providers.firstOrNull{it is FirebaseAnalyticsProvider} as? FirebaseAnalyticsProvider
}
