package com.jalrerel.data.api.anylytics

import android.content.Context
import android.os.Bundle

import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences

/**
 * The Mixpanel slot among the providers. No Mixpanel SDK is built into this app, so, like Branch
 * and Smartlook for generic events, it keeps the context and sends nothing.
 */
class MixPanelAnalyticsProvider : AnalyticsProvider {

    private var context: Context? = null

    override fun configureAnalyticsProvider(context: Context) {
        this.context = context
    }

    override fun track(event: String, bundle: Bundle?) {
    }

    override fun trackUser(user: User?, userPreferences: UserPreferences?) {
    }
}
