/*
 * Extends the tracking contract with a setup step that receives an Android Context.
 */
package com.jalrerel.data.api.anylytics

import android.content.Context

interface AnalyticsProvider : AnalyticsTracker {
    fun configureAnalyticsProvider(context: Context)
}
