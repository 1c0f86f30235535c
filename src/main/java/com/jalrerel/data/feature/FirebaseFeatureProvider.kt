/*
 * Keeps feature flags in preferences. It seeds them with built-in defaults on construction and
 * overwrites them with values from the Firebase Realtime Database. fetch reads the whole app node
 * once, saves every string-keyed entry, then calls fetchListener. observeValue keeps one key
 * synced and saves each change before passing it on. Getters never touch the network, so reads
 * made before a fetch completes see the defaults.
 */
package com.jalrerel.data.feature

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.jalrerel.BuildConfig
import com.jalrerel.base.data.PreferencesManager
import com.jalrerel.logDebug
import com.jalrerel.utils.Utils

class FirebaseFeatureProvider(val preferencesManager: PreferencesManager) : FeatureProvider {

    override var fetchListener: (() -> Unit)? = null
    /**
     * Holds the listener registered for each key so that stopObservingValue can detach it later.
     */
    private val valueEventListeners = HashMap<FeatureFlags, ValueEventListener>()

    /**
     * Runs on every construction, so defaults overwrite any previously fetched values until the
     * next fetch or observed change saves over them.
     */
    init {
        restoreDefaults()
    }

    /**
     * Rebuilt on each access. Dots in the application ID become underscores because Realtime
     * Database keys may not contain '.', so com.example.app reads
     * feature_flags/android/com_example_app.
     */
    private val appDatabase: DatabaseReference
        get() {
            val appName = BuildConfig.APPLICATION_ID.replace(".", "_")
            return FirebaseDatabase
                .getInstance()
                .reference
                .child("feature_flags")
                .child("android")
                .child(appName)
        }

    override fun restoreDefaults() {
        val defaults = HashMap<String, Any>()
        defaults[FeatureFlags.APP_BUILD_NUMBER.value] = "1"
        defaults[FeatureFlags.APP_CERTIFICATE_BUILD_NUMBER.value] = 284
        defaults[FeatureFlags.SURGERY_GPSOC.value] = !Utils.isDears()
        defaults[FeatureFlags.USER_ATTRIBUTION.value] = false
        defaults[FeatureFlags.USER_JOKES.value] = false
        defaults[FeatureFlags.ORDER_DELIVERY_OPTIONS_DELIVERY_PARTNER.value] = false
        defaults[FeatureFlags.ORDER_PAYMENTS.value] = true
        defaults[FeatureFlags.ORDER_PAID_DELIVERY.value] = false
        defaults[FeatureFlags.DEFAULT_PAID_DELIVERY.value] = false
        defaults[FeatureFlags.NHS_LOGIN.value] =
            !Utils.isDears() && !Utils.isLG() && !Utils.isAG() && !Utils.isJMG() && !Utils.isMD()
        defaults[FeatureFlags.OTC_PROMOTION.value] = true
        defaults[FeatureFlags.P_MED.value] = true
        defaults[FeatureFlags.LOCAL_CONVERSION_NOTIFICATIONS.value] = true
        defaults[FeatureFlags.USER_FIND_YOUR_PHARMACY.value] = true
        defaults[FeatureFlags.MEDICINE_BARCODE_SCANNER.value] = !Utils.isHealthera()
        defaults[FeatureFlags.OrderPharmacyEssentialModalSkipVisibility.value] = true
        defaults[FeatureFlags.USER_INVITATION_ALTERNATE_DESIGN.value] = false
        defaults[FeatureFlags.FIRST_MEDICINE_ORDER_QUICK_JOURNEY.value] = false
        defaults[FeatureFlags.ORDER_SUPPORT_PHARMACY_DONATION.value] = false
        defaults[FeatureFlags.ORDER_OTC_UPSELL.value] = false
        defaults[FeatureFlags.ORDER_SLA.value] =
            !Utils.isDears() && !Utils.isLG() && !Utils.isAG() && !Utils.isJMG()

        // Flags with no entry here, such as ORDER_EXEMPTION_CERTIFICATE and
        // ORDER_HIDE_PAYMENT_METHODS_FOR_COLLECTION, keep whatever preferences already hold.
        saveMap(defaults)
    }

    override fun fetch() {
        appDatabase.addListenerForSingleValueEvent(
            object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A snapshot whose value is not a HashMap, including an empty node, gives
                    // null, so nothing is saved but fetchListener still runs.
                    val map = dataSnapshot.value as? HashMap<*, *>
                    saveMap(map)
                    fetchListener?.invoke()
                }

                // On failure, stored values stay unchanged and fetchListener is not called.
                override fun onCancelled(databaseError: DatabaseError) {
                    logDebug("firebase real time database error $databaseError")
                }
            }
        )
    }

    /**
     * Entries with non-string keys are skipped, and each value is passed to preferences with
     * whatever type the remote data has.
     */
    private fun saveMap(map: HashMap<*, *>?) {
        map?.entries?.forEach { entry ->
            val key = entry.key as? String
            val value = entry.value
            if (key != null) {
                preferencesManager.save(key, value)
            }
        }
    }

    /**
     * When the preferences lookup returns null, reads fall back to false or the empty string.
     */
    override fun getBoolean(key: FeatureFlags) = preferencesManager.getBoolean(key.value) ?: false
    override fun getString(key: FeatureFlags) = preferencesManager.getString(key.value) ?: ""

    override fun observeValue(key: FeatureFlags, responseHandler: (Any?) -> Unit) {
        // Each key keeps the listener from its latest call, so stopping a key removes that one.
        valueEventListeners[key] = appDatabase
            .child(key.value)
            .addValueEventListener(
                object : ValueEventListener {
                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        // Because the value is saved before the callback runs, getters called from
                        // inside responseHandler already see the new value.
                        preferencesManager.save(key.value, dataSnapshot.value)
                        responseHandler.invoke(dataSnapshot.value)
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        logDebug("firebase real time database error $databaseError")
                    }
                }
            )
    }

    /**
     * A key with no registered listener is ignored, and removal uses the same child path the
     * listener was added on.
     */
    override fun stopObservingValue(key: FeatureFlags) {
        valueEventListeners.remove(key)?.let {
            appDatabase.child(key.value).removeEventListener(it)
        }
    }
}
