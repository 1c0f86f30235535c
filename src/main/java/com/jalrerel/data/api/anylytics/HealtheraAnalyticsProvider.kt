/*
 * Sends events to the app's own analytics service as EventRequest objects stamped with the current
 * time. It adds commissionable and first-time-order flags read from application managers.
 * configureAnalyticsProvider supplies the context and the service. Before it runs, the flags fall
 * back to false and zero, and no request is sent.
 */
package com.jalrerel.data.api.anylytics

import android.content.Context
import android.os.Bundle

import com.jalrerel.logDebug
import com.jalrerel.data.api.AnalyticsService
import com.jalrerel.data.api.EventRequest
import com.jalrerel.data.api.execute
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.extensions.application
import com.jalrerel.extensions.bundleToMap
import com.jalrerel.extensions.put

import org.joda.time.DateTime

class HealtheraAnalyticsProvider : AnalyticsProvider {

    private var analytics: AnalyticsService? = null

    var context: Context? = null

    override fun track(event: String, bundle: Bundle?) {

        // The two journey-start events are sent without the extra flags. For any other event, the
        // flags are written into the caller's bundle, and a null bundle gets none.
        if (event != "mp_com_journey_start" && event != "non_com_journey_start") {
            bundle?.put("commissionable", commissionable)
            bundle?.put("first_time_order", ordersCount == 0)
        }

        val request = EventRequest(event, bundle?.bundleToMap(), DateTime.now())

        // Errors thrown while building or issuing the service call are caught and logged here, so
        // they do not reach the caller.
        runCatching {
            analytics?.event(request)?.execute({ resp ->
                logDebug("HealtheraAnalytics", "Event logged $request and response = ${resp.response()?.id}")
            }, {
                logDebug("HealtheraAnalytics", "Event failed $request")
                it.printStackTrace()
            })
        }.onFailure {
            logDebug("HealtheraAnalytics", "Event failed in catch block $request")
        }
    }

    override fun trackUser(user: User?, userPreferences: UserPreferences?) {

    }

    override fun configureAnalyticsProvider(context: Context) {
        this.context = context
        analytics = context.application.applicationComponent?.apiManager?.analytics
    }

    /**
     * This is 0 when there are no orders or no configured context, which marks the event as a
     * first-time order.
     */
    val ordersCount: Int get() = context?.application?.applicationComponent?.ordersManager?.orders?.size ?: 0

    val marketplace: Boolean get() = context?.application?.applicationComponent?.userManager?.isMarketPlaceMode ?: false

    val commissionable: Boolean get() = context?.application?.applicationComponent?.userManager?.isCommissionable ?: false
}
