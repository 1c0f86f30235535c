package com.jalrerel.data.api.anylytics;

import android.content.Context;

/**
 * init configures the analytics providers from a Context. Each getter returns the tracker for one
 * feature area.
 */
public interface AnalyticsManager {
    void init(Context context);
    SurgeryAnalytics getSurgery();
    UserAnalytics getUser();
    OrderAnalytics getOrder();
    HomeAnalytics getHome();
    AuthAnalytics getAuth();
    PharmacyAnalytics getPharmacy();
    MedicineAnalytics getMedicine();
    PaymentAnalytics getPayment();
    ProfileAnalytics getProfile();
    OTCAnalytics getOtc();
    NHSLoginAnalytics getNhsLogin();
    LocationAnalytics getLocation();
    MarketPlaceAnalytics getMarketplace();
    OrderScheduleAnalytics getOrderSchedule();
    NotificationAnalytics getNotification();
}
