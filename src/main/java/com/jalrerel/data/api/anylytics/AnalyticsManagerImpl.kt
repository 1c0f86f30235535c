/*
 * Builds one list of analytics providers and hands it to every area-specific analytics object it
 * creates. The constructor fills the list, init configures each provider with a Context, and each
 * getter builds a new wrapper on that list every time it is called.
 */
package com.jalrerel.data.api.anylytics

import android.content.Context

import com.jalrerel.utils.Utils

class AnalyticsManagerImpl : AnalyticsManager {

    /**
     * Public and mutable; a provider added after init has run is not configured by it.
     */
    var providers = arrayListOf<AnalyticsProvider>()

    /**
     * Providers go in this order, and init configures them in the same order; Smartlook is added
     * only when Utils.isHealthera() returns true, so the list holds four or five providers.
     */
    init {
        providers.add(FirebaseAnalyticsProvider())
        providers.add(BranchAnalyticsProvider())
        providers.add(MixPanelAnalyticsProvider())
        if (Utils.isHealthera()) {
            providers.add(SmartlookAnalyticsProvider())
        }
        providers.add(HealtheraAnalyticsProvider())
    }

    override fun init(context: Context) {
        providers.forEach {
            it.configureAnalyticsProvider(context)
        }
    }

    /**
     * Each call creates a fresh SurgeryAnalyticsImpl, and every getter below likewise returns a
     * new instance.
     */
    override fun getSurgery(): SurgeryAnalytics {
        return SurgeryAnalyticsImpl(providers)
    }

    override fun getUser(): UserAnalytics {
        return UserAnalyticsImpl(providers)
    }

    override fun getOrder(): OrderAnalytics {
        return OrderAnalyticsImpl(providers)
    }

    override fun getHome(): HomeAnalytics {
        return HomeAnalyticsImpl(providers)
    }

    override fun getAuth(): AuthAnalytics {
        return AuthAnalyticsImpl(providers)
    }

    override fun getPharmacy(): PharmacyAnalytics {
        return PharmacyAnalyticsImpl(providers)
    }

    override fun getMedicine(): MedicineAnalytics = MedicineAnalyticsImpl(providers)

    override fun getPayment(): PaymentAnalytics {
        return PaymentAnalyticsImpl(providers)
    }

    override fun getProfile(): ProfileAnalytics {
        return ProfileAnalyticsImpl(providers)
    }

    override fun getOtc(): OTCAnalytics {
        return OTCAnalyticsImpl(providers)
    }

    override fun getNhsLogin(): NHSLoginAnalytics {
        return NHSLoginAnalyticsImpl(providers)
    }

    override fun getLocation(): LocationAnalytics {
        return LocationAnalyticsImpl(providers)
    }

    override fun getMarketplace(): MarketPlaceAnalytics {
        return MarketPlaceAnalyticsImpl(providers)
    }

    override fun getOrderSchedule(): OrderScheduleAnalytics {
        return OrderScheduleAnalyticsImpl(providers)
    }

    override fun getNotification(): NotificationAnalytics {
        return NotificationAnalyticsImpl(providers)
    }
}
