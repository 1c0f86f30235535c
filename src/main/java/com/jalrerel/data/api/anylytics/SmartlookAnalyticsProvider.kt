/*
 * Connects the Smartlook library as one AnalyticsProvider working on the shared Smartlook
 * instance. configureAnalyticsProvider only sets the project key. trackUser decides whether to
 * start recording, then attaches the user's identity and two properties.
 */
package com.jalrerel.data.api.anylytics

import android.content.Context
import android.os.Bundle
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.utils.Utils
import com.smartlook.android.core.api.Smartlook
import kotlin.random.Random

class SmartlookAnalyticsProvider : AnalyticsProvider {
    private val smartlook = Smartlook.instance

    override fun configureAnalyticsProvider(context: Context) {
        smartlook.preferences.projectKey = Utils.smartlookKey()
    }

    override fun trackUser(user: User?, userPreferences: UserPreferences?) {
        user?.apply {
            when {
                commissionable -> smartlook.start()
                // Random.nextInt(7) returns 0 through 6, so a non-commissionable user starts
                // recording with a one-in-seven chance on each call, while a commissionable user
                // always does.
                Random.nextInt(7) == 1 -> smartlook.start()
            }
        } ?: run {
            smartlook.start()
        }

        // Identity fields are set even when recording was not started. For a null user they are
        // all set to null.
        smartlook.user.apply {
            this.identifier = user?.id
            this.email = user?.email
            this.name = user?.fullName
            this.properties.apply {
                putString(
                    "Marketplace",
                    user?.commissionable?.toString(),
                )
                putString(
                    "User Pharmacy",
                    userPreferences?.preferredPharmacy?.pharmacyName,
                )
            }
        }
    }

    override fun track(
        event: String,
        bundle: Bundle?,
    ) {
    }
}
