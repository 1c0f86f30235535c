package com.jalrerel.data.api.anylytics

import android.content.Context

/**
 * init configures the analytics providers from a Context. Each getter returns the tracker for one
 * feature area.
 */
interface AnalyticsManager {
    fun init(context: Context)
    fun getSurgery(): SurgeryAnalytics
    fun getUser(): UserAnalytics
    fun getOrder(): OrderAnalytics
    fun getHome(): HomeAnalytics
    fun getAuth(): AuthAnalytics
    fun getPharmacy(): PharmacyAnalytics
    fun getMedicine(): MedicineAnalytics
    fun getPayment(): PaymentAnalytics
    fun getProfile(): ProfileAnalytics
    fun getOtc(): OTCAnalytics
    fun getNhsLogin(): NHSLoginAnalytics
    fun getLocation(): LocationAnalytics
    fun getMarketplace(): MarketPlaceAnalytics
    fun getOrderSchedule(): OrderScheduleAnalytics
    fun getNotification(): NotificationAnalytics
}
