/*
 * Declares the app's persistent settings store as one contract: generic save and read by string
 * key (raw values, longs, strings, booleans and JSON objects), plus named accessors for session
 * tokens, postcodes, rating prompts, first-launch and version state, notification switches,
 * per-type pharmacy message counts and one-time skip flags. Callers depend on this interface
 * rather than a concrete store. When no DataManager is injected, BasePresenter builds a
 * BasePreferencesManager over SecurePreferences and calls its logout directly.
 */
package com.jalrerel.base.data;

import android.location.Location;

import org.joda.time.DateTime;

public interface PreferencesManager {

    /**
     * Takes any value; a call with a compile-time String argument binds to save(String, String)
     * instead, because Java picks the most specific overload.
     */
    void save(String key, Object value);

    <T> void saveJson( String key, T obj);

    void saveLong(String key, long value);

    void save(String key, String value);

    void savePostcode(String code);

    String getPostcode();

    void saveToken(String token);

    String getToken();

    void saveRefreshToken(String refreshToken);

    String getRefreshToken();

    void savePushTokenId( String pushTokenId);

    String getPushTokenId();

    String getSecureVersion();

    void setSecureVersion(String version);

    void setRatingAlertCount(int count);

    void increaseRateLaterCount();

    int getRatingAlertCount();

    DateTime getAppInstalledTime();

    void setAppInstalledTime(DateTime date);

    int getRateLaterCount();

    long getLong(String key);

    String getString(String key);

    <T> T getJson( String key, Class<T> aClass);

    /**
     * Takes no fallback, unlike the overload below; the boxed return type allows null, which
     * throws if a caller unboxes it into a boolean.
     */
    Boolean getBoolean(String key);

    Boolean getBoolean(String key, Boolean defaultValue);

    void remove(String key);

    void clear();

    /**
     * When BasePresenter.logout has no DataManager, this is the only preferences step it takes
     * before navigating away.
     */
    void logout();

    void setFirstLaunch(boolean firstLaunch);

    boolean isFirstLaunch();

    void setAppVersionCode(int versionCode);

    int getAppVersionCode();

    void setSelectedDependent( String dependentId);

    String getSelectedDependent();

    void setHomePostcode( String postcode);

    String getHomePostcode();

    void saveLastGivenLocation(Location location);

    Location getLastGivenLocation();

    boolean getBlockLinkageStatus();

    void setBlockLinkageStatus(boolean blockLinkageStatus);

    boolean getEmisOptionalIntegrationCheck();

    void setEmisOptionalIntegrationCheck(boolean onPress);

    int getMessageCountFromPharmacy( String type);

    void saveMessageCountFromPharmacy( String type, int sequenceNumber);

    int getNextNotificationId();

    boolean getActionEventStatus( String type);

    void setActionEventStatus( String type, boolean eventStatus);

    boolean isWelcomed();

    void welcomed();

    void setAdherenceNotifications( boolean isSet);

    boolean isAdherenceNotificationsOn();

    void setMedicineNotifications( boolean isSet);

    boolean isMedicineNotificationsOn();

    void setMedicineSkipNotifications( boolean isSet);

    boolean isMedicineSkipNotificationsOn();

    void setAppNotificationsNotNeeded( boolean notNeeded);

    boolean isAppNotificationsNotNeeded();

    long getAdherenceAlarmTime();

    void saveAdherenceAlarmTime(long time);

    boolean isEmailOpenedFromVerify();

    void setEmailOpenedFromVerify();

    String getCurrentUserId();

    void setCurrentUserId( String currentUserId);

    boolean isRated();

    void setRated();

    /**
     * Deprecated together with its getter below; the order-flow pair further down is not
     * deprecated.
     */
    @Deprecated
    void setDependentDuringMedicineSkipped(boolean dependentDuringMedicineSkipped);

    @Deprecated
    boolean isDependentsDuringMedicineSkipped();

    void setDependentDuringOrderSkipped(boolean dependentDuringOrderSkipped);

    boolean isDependentsDuringOrderSkipped();

    void setSkipOrderReview();

    boolean getSkipOrderReview();

    void setSkipSwitchToDelivery();

    boolean getSkipSwitchToDelivery();

    void setSkipDeliveryOptions(boolean DeliveryOption);

    boolean getSkipDeliveryOptions();

    void setSkipTimeSlotSelection();

    boolean getSkipTimeSlotSelection();

    /**
     * Exposes the underlying SecurePreferences, so callers can reach stored values without going
     * through these typed accessors.
     */
    SecurePreferences getSecurePreferences();

    void rateTrustPilot();

    boolean isTrustPilotRated();

    String getCurrentUserEmail();

    void setCurrentUserEmail( String currentUserEmail);

    String getChainId();

    void setChainId( String chainId);

    void inviteFriendOn();

    boolean isInviteFriendOn();

    /**
     * Add, delete and has together keep a per-order-id record of repeat-order notifications.
     */
    void addRepeatOrderNotification( String orderId);

    void deleteRepeatOrderNotification( String orderId);

    boolean hasRepeatOrderNotification( String orderId);
}
