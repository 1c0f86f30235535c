/*
 * Stores app settings and session data as key/value entries in a single injected SecurePreferences
 * store. Each value has a fixed string key, and most reads pass an explicit default. A few derived
 * values are built on top of that store: a repeat-order id list kept as a JSON string, a location
 * split into two string entries, a notification id counter that wraps around, and an install time
 * that is stamped on first read. logout() is the only method that both wipes the store and
 * restores values into it, so its order of steps matters.
 */
package com.jalrerel.base.data;

import android.location.Location;

import com.facebook.AccessToken;
import com.google.gson.Gson;
import com.jalrerel.data.SecureManager;
import com.jalrerel.di.ApplicationModule;
import com.jalrerel.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Holds no state besides the store and the SecureManager it carries, so every read goes straight
 * to the store and there is no in-memory cache to keep in sync.
 */
public class BasePreferencesManager implements PreferencesManager {

    /**
     * Package-private and taken from the injected store rather than injected separately, so
     * encrypt and decrypt use the same SecureManager instance as the store itself.
     */
    SecureManager secureManager;

    private SecurePreferences securePreferences;

    /**
     * Both fields come from the one SecurePreferences argument, so that argument must already have
     * its secureManager set when it is passed in.
     */
    @Inject
    public BasePreferencesManager(SecurePreferences securePreferences) {
        this.securePreferences = securePreferences;
        this.secureManager = securePreferences.secureManager;
    }

    @Override
    public String getCurrentUserEmail() {
        // Defaults to null, so callers can tell "no user saved" apart from an empty email; the
        // push token and postcode getters use an empty string as their default instead.
        return securePreferences.getString("CurrentUser", null);
    }

    @Override
    public void setCurrentUserEmail(String email) {
        securePreferences.putString("CurrentUser", email);
    }

    @Override
    public void clear() {
        securePreferences.clear();
    }

    @Override
    public void savePushTokenId(String tokenId) {
        securePreferences.putString("PushTokenId", tokenId);
    }

    @Override
    public String getPushTokenId() {
        return securePreferences.getString("PushTokenId", "");
    }

    /**
     * Delegates to the shared SecureManager and writes nothing to the store; decrypt below is the
     * matching reverse call.
     */
    public String encrypt(String value){
        return secureManager.encrypt(value);
    }

    public String decrypt(String encryptedValue){
        return secureManager.decrypt(encryptedValue);
    }


    @Override
    public int getMessageCountFromPharmacy(String pharmacyId) {
        // The key is built per pharmacy, e.g. id "42" reads "42_PharmacyPush" and defaults to 0; a
        // null id becomes the key "null_PharmacyPush" by string concatenation.
        return securePreferences.getInt(pharmacyId + "_PharmacyPush", 0);
    }

    @Override
    public void saveMessageCountFromPharmacy(String pharmacyId, int value) {
        securePreferences.putInt(pharmacyId + "_PharmacyPush", value);
    }

    @Override
    public void saveLong(String param, long value) {
        securePreferences.putLong(param, value);
    }

    @Override
    public long getLong(String param) {
        // Passes -1 as the default so callers can detect a missing entry, which works only as long
        // as no caller stores -1 as a real value.
        return securePreferences.getLong(param, -1);
    }

    @Override
    public void increaseRateLaterCount() {
        // Reads the current count (0 if unset) and writes it plus one, e.g. 2 becomes 3; the read
        // and the write are separate store calls.
        securePreferences.putInt("RateLaterCount", getRateLaterCount() + 1);
    }

    @Override
    public int getRateLaterCount() {
        return securePreferences.getInt("RateLaterCount", 0);
    }

    @Override
    public void setRated() {
        securePreferences.putBoolean("Rated", true);
    }

    @Override
    public boolean isRated() {
        return securePreferences.getBoolean("Rated", false);
    }

    @Override
    public void rateTrustPilot() {
        securePreferences.putBoolean("TPRated", true);
    }

    @Override
    public boolean isTrustPilotRated() {
        return securePreferences.getBoolean("TPRated", false);
    }

    @Override
    public void setRatingAlertCount(int count) {
        securePreferences.putInt("RatingAlertCount", count);
    }

    @Override
    public int getRatingAlertCount() {
        return securePreferences.getInt("RatingAlertCount", 0);
    }

    @Override
    public boolean isEmailOpenedFromVerify() {
        return securePreferences.getBoolean("EmailOpened", false);
    }

    @Override
    public void setEmailOpenedFromVerify() {
        securePreferences.putBoolean("EmailOpened", true);
    }

    @Override
    public void savePostcode(String postcode) {
        securePreferences.putString("Postcode", postcode);
    }

    @Override
    public String getPostcode() {
        return securePreferences.getString("Postcode", "");
    }

    @Override
    public void saveLastGivenLocation(Location location) {
        // Stores latitude and longitude as two separate strings; String.valueOf on a double gives
        // text that Double.parseDouble turns back into the same value.
        securePreferences.putString("LastGivenLocationLatitude", String.valueOf(location.getLatitude()));
        securePreferences.putString("LastGivenLocationLongitude", String.valueOf(location.getLongitude()));
    }

    @Override
    public Location getLastGivenLocation() {
        String lat = securePreferences.getString("LastGivenLocationLatitude", null);
        String lng = securePreferences.getString("LastGivenLocationLongitude", null);
        Location savedLocation = null;

        // A Location is built only when both halves are present, so a store holding only one
        // coordinate still returns null.
        if (lat != null && lng != null) {
            savedLocation = new Location("Saved Location");
            savedLocation.setLatitude(Double.parseDouble(lat));
            savedLocation.setLongitude(Double.parseDouble(lng));
        }

        return savedLocation;
    }

    @Override
    public int getNextNotificationId() {
        // Increments the stored counter and saves it before returning, so each call yields a new
        // id: stored 5 gives 6. When the increment reaches Integer.MAX_VALUE it is replaced by 0,
        // so the next call returns 1.
        int id = securePreferences.getInt("NotificationID", 0) + 1;
        if (id == Integer.MAX_VALUE) id = 0;
        securePreferences.putInt("NotificationID", id);
        return id;
    }

    @Override
    public boolean isAppNotificationsNotNeeded() {
        return securePreferences.getBoolean("AppNotifications", false);
    }

    @Override
    public void setAppNotificationsNotNeeded(boolean isCheck) {
        securePreferences.putBoolean("AppNotifications", isCheck);
    }

    @Override
    public boolean isMedicineNotificationsOn() {
        // Default is on
        return securePreferences.getBoolean("MedicineAlarms", true);
    }

    @Override
    public void setMedicineNotifications(boolean isOn) {
        securePreferences.putBoolean("MedicineAlarms", isOn);
    }

    @Override
    public boolean isDependentsDuringOrderSkipped() {
        return securePreferences.getBoolean("DependentsDuringOrderSkipped", false);
    }

    @Override
    public void setDependentDuringOrderSkipped(boolean isMyself) {
        securePreferences.putBoolean("DependentsDuringOrderSkipped", isMyself);
    }

    @Override
    public String getSelectedDependent() {
        return securePreferences.getString("CurrentDependent", null);
    }

    @Override
    public void setSelectedDependent(String dependentId) {
        securePreferences.putString("CurrentDependent", dependentId);
    }

    @Override
    public boolean isDependentsDuringMedicineSkipped() {
        return securePreferences.getBoolean("DependentsDuringMedicineSkipped", false);
    }

    @Override
    public void setDependentDuringMedicineSkipped(boolean isMyself) {
        securePreferences.putBoolean("DependentsDuringMedicineSkipped", isMyself);
    }

    @Override
    public String getToken() {
        return securePreferences.getString("AccessToken", null);
    }

    @Override
    public void saveToken(String token) {
        securePreferences.putString("AccessToken", token);
    }

    @Override
    public String getRefreshToken() {
        return securePreferences.getString("RefreshToken", null);
    }

    @Override
    public void saveRefreshToken(String refreshToken) {
        securePreferences.putString("RefreshToken", refreshToken);
    }

    @Override
    public boolean isFirstLaunch() {
        return securePreferences.getBoolean("FirstLaunch", false);
    }

    @Override
    public void setFirstLaunch(boolean state) {
        securePreferences.putBoolean("FirstLaunch", state);
    }

    @Override
    public void setActionEventStatus(String event, boolean status) {
        securePreferences.putBoolean(event, status);
    }

    @Override
    public boolean getActionEventStatus(String event) {
        // The event name is used directly as the key, so it shares one namespace with every fixed
        // key in this class, and an unset event reads as true, unlike most flags here.
        return securePreferences.getBoolean(event, true);
    }

    @Override
    public boolean isAdherenceNotificationsOn() {
        return securePreferences.getBoolean("AdherenceNotifications", false);
    }

    @Override
    public void setAdherenceNotifications(boolean isOn) {
        securePreferences.putBoolean("AdherenceNotifications", isOn);
    }

    @Override
    public boolean isMedicineSkipNotificationsOn() {
        return securePreferences.getBoolean("MedicineSkipNotifications", false);
    }

    @Override
    public void setMedicineSkipNotifications(boolean isOn) {
        securePreferences.putBoolean("MedicineSkipNotifications", isOn);
    }

    @Override
    public void saveAdherenceAlarmTime(long noticeTime) {
        securePreferences.putLong("AdherenceAlarmTime", noticeTime);
    }

    @Override
    public long getAdherenceAlarmTime() {
        // When nothing is saved, the default is the millisecond value that
        // TimeUtils.setHourAndMin(21, 30) yields, which is computed again on each such read.
        return securePreferences.getLong("AdherenceAlarmTime", TimeUtils.setHourAndMin(21, 30).getMillis());
    }

    @Override
    public int getAppVersionCode() {
        return securePreferences.getInt("versionCode", 0);
    }

    @Override
    public void setAppVersionCode(int versionCode) {
        securePreferences.putInt("versionCode", versionCode);
    }

    /**
     * Serialises with a plain Gson, so the entry holds a JSON string array such as ["a","b"] that
     * getOrderList parses back.
     */
    private void saveRepeatOrderNotificationIdList(List<String> orderIds) {
        Gson gson = new Gson();
        String orders = gson.toJson(orderIds);
        securePreferences.putString("OrderIds", orders);
    }

    private ArrayList<String> getOrderList() {
        String orders = securePreferences.getString("OrderIds", null);
        String[] results;
        ArrayList<String> orderIds = new ArrayList<>();
        // A missing entry yields an empty mutable list, so callers can add to it without a null
        // check.
        if (orders == null)
            return orderIds;

        Gson gson = new Gson();
        results = gson.fromJson(orders, String[].class);
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to let add
        // and remove work on the result.
        orderIds = new ArrayList<>(Arrays.asList(results));

        return orderIds;
    }


    @Override
    public void addRepeatOrderNotification(String orderId) {
        ArrayList<String> orderList = getOrderList();
        // Writes only when the id is new, which keeps the stored list free of duplicates and skips
        // a store write on repeat calls.
        if (!orderList.contains(orderId)) {
            orderList.add(orderId);
            saveRepeatOrderNotificationIdList(orderList);
        }
    }

    @Override
    public boolean hasRepeatOrderNotification(String orderId) {
        ArrayList<String> orderList = getOrderList();
        return orderList.contains(orderId);
    }

    @Override
    public void deleteRepeatOrderNotification(String orderId) {
        ArrayList<String> orderList = getOrderList();
        // remove(Object) drops the first matching entry; since add never stores a duplicate, this
        // removes the id completely.
        if (orderList.contains(orderId)) {
            orderList.remove(orderId);
            saveRepeatOrderNotificationIdList(orderList);
        }
    }


    @Override
    public boolean isWelcomed() {
        return securePreferences.getBoolean("Welcome", false);
    }

    @Override
    public void welcomed() {
        securePreferences.putBoolean("Welcome", true);
    }

    @Override
    public boolean isInviteFriendOn() {
        return securePreferences.getBoolean("InviteFriend", false);
    }

    @Override
    public void inviteFriendOn() {
        securePreferences.putBoolean("InviteFriend", true);
    }



    @Override
    public String getCurrentUserId() {
        return securePreferences.getString("CurrentUserId", null);
    }

    @Override
    public void setCurrentUserId(String userId) {
        securePreferences.putString("CurrentUserId", userId);
    }

    @Override
    public boolean getEmisOptionalIntegrationCheck() {
        return securePreferences.getBoolean("optionalIntegrationCheck", false);
    }

    @Override
    public void setEmisOptionalIntegrationCheck(boolean value) {
        securePreferences.putBoolean("optionalIntegrationCheck", value);
    }

    @Override
    public boolean getBlockLinkageStatus() {
        return securePreferences.getBoolean("BlockLinkage", false);
    }

    @Override
    public void setBlockLinkageStatus(boolean value) {
        securePreferences.putBoolean("BlockLinkage", value);
    }

    @Override
    public String getSecureVersion() {
        return securePreferences.getString("Version", null);
    }

    @Override
    public void setSecureVersion(String secureVersion) {
        securePreferences.putString("Version", secureVersion);
    }

    @Override
    public SecurePreferences getSecurePreferences() {
        // Exposes the underlying store, so callers can read and write keys without going through
        // the named getters above.
        return securePreferences;
    }

    @Override
    public void setSkipOrderReview() {
        securePreferences.putBoolean("SkipOrderReviewOnApp", true);
    }

    @Override
    public boolean getSkipOrderReview() {
        return securePreferences.getBoolean("SkipOrderReviewOnApp", false);
    }

    @Override
    public void setSkipTimeSlotSelection() {
        securePreferences.putBoolean("SkipTimeSlotSelection", true);
    }

    @Override
    public boolean getSkipTimeSlotSelection() {
        return securePreferences.getBoolean("SkipTimeSlotSelection", false);
    }

    @Override
    public void setSkipSwitchToDelivery() {
        securePreferences.putBoolean("SkipSwitchToDelivery", true);
    }

    @Override
    public String getHomePostcode() {
        return securePreferences.getString("HomePostcode", null);
    }

    @Override
    public void setHomePostcode(String postcode) {
        securePreferences.putString("HomePostcode", postcode);
    }

    @Override
    public boolean getSkipSwitchToDelivery() {
        return securePreferences.getBoolean("SkipSwitchToDelivery", false);
    }

    @Override
    public void setSkipDeliveryOptions(boolean isEnabled) {
        securePreferences.putBoolean("SkipSwitchToDelivery", isEnabled);
    }

    @Override
    public boolean getSkipDeliveryOptions() {
        return securePreferences.getBoolean("SkipSwitchToDelivery", false);
    }

    @Override
    public String getChainId() {
        return securePreferences.getString("ChainId", null);
    }

    @Override
    public void setChainId(String chainId) {
        securePreferences.putString("ChainId", chainId);
    }

    @Override
    public DateTime getAppInstalledTime() {
        // Uses -1 as the "never set" marker. The first read stamps the current time and returns
        // it, and later reads return that same stored instant, so a DateTime saved with -1 millis
        // would be replaced on the next read.
        long value = securePreferences.getLong("AppInstalledTime", -1);
        if (value == -1) {
            DateTime now = DateTime.now();
            securePreferences.putLong("AppInstalledTime", now.getMillis());
            return now;
        }
        return new DateTime(securePreferences.getLong("AppInstalledTime", -1));
    }

    @Override
    public void setAppInstalledTime(DateTime createdTime) {
        securePreferences.putLong("AppInstalledTime", createdTime.getMillis());
    }

    @Override
    public void save(String key, String value) {
        // A null key is skipped and nothing is written; the Object overload below has no such
        // check.
        if (key != null) {
            securePreferences.putString(key, value);
        }
    }

    @Override
    public void save(String key, Object value) {
        // Only String, Boolean, Integer and Long values are written; any other type, including
        // null, is ignored without error.
        if (value instanceof String) {
            securePreferences.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            securePreferences.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            securePreferences.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            securePreferences.putLong(key, (Long) value);
        }
    }

    @Override
    public void remove(String key) {
        securePreferences.remove(key);
    }

    @Override
    public String getString(String key) {
        // A null key returns null without touching the store; any missing key also reads as null.
        if (key != null) {
            return securePreferences.getString(key, null);
        }
        return null;
    }

    @Override
    public Boolean getBoolean(String key) {
        // Delegates with a default of false, so an unset flag reads as false.
        return getBoolean(key, false);
    }

    @Override
    public Boolean getBoolean(String key, Boolean defaultValue) {
        // Returns null rather than the default when the key is null, which is why the return type
        // is the boxed Boolean.
        if (key != null) {
            return securePreferences.getBoolean(key, defaultValue);
        }
        return null;
    }

    @Override
    public void logout() {
        // Every value that must survive logout is read before clear() runs, because clear() wipes
        // the whole store. The access token, refresh token, user id and all other entries are not
        // restored.
        String user = getCurrentUserEmail();
        String version = getSecureVersion();
        boolean medsAlarms = isMedicineNotificationsOn();
        boolean medsSkipAlarms = isMedicineSkipNotificationsOn();
        boolean adhAlarms = isAdherenceNotificationsOn();
        long adhReminder = getAdherenceAlarmTime();

        // Clear everything
        clear();
        // Restore version number
        setSecureVersion(version);

        // Restoring the email keeps the last user's address available after logout, while the
        // token and user id entries stay cleared.
        setCurrentUserEmail(user);
        // Written as false explicitly, so after logout this entry is present rather than absent.
        setFirstLaunch(false);

        setMedicineNotifications(medsAlarms);
        setAdherenceNotifications(adhAlarms);
        setMedicineSkipNotifications(medsSkipAlarms);
        // If no alarm time was stored before logout, the 21:30 default that getAdherenceAlarmTime
        // returned is now saved as a real value.
        saveAdherenceAlarmTime(adhReminder);

        // Also clears the Facebook SDK's current access token, which is kept outside this store
        // and so is not reset by clear().
        AccessToken.setCurrentAccessToken(null);
    }

    @Override
    public <T> void saveJson(String key, T value) {
        // Because gson.toJson returns a String, this call resolves to save(String, String), so a
        // null key writes nothing.
        Gson gson = ApplicationModule.gsonBuilder(true).create();
        save(key, gson.toJson(value));
    }

    @Override
    public <T> T getJson(String key, Class<T> tClass) {
        String json = getString(key);
        Gson gson = ApplicationModule.gsonBuilder(true).create();

        // Uses the same builder configuration as saveJson so the value round-trips; a missing key
        // gives a null string, for which Gson's fromJson returns null.
        return gson.fromJson(json, tClass);
    }
}
