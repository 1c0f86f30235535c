/*
 * Common contract: track a named event with an optional Bundle of parameters, or record optional
 * user and preference data.
 */
package com.jalrerel.data.api.anylytics

import android.os.Bundle

import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences

interface AnalyticsTracker {
    fun track(event: String, bundle: Bundle? = null)
    fun trackUser(user: User? = null, userPreferences: UserPreferences? = null)
}
