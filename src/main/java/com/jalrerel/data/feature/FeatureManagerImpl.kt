/*
 * Builds the Firebase-backed provider on init and hands it to a fresh per-area flag manager on
 * every accessor call.
 */
package com.jalrerel.data.feature

import com.jalrerel.base.data.PreferencesManager

class FeatureManagerImpl(val preferencesManager: PreferencesManager) : FeatureManager {

    // Set by init(), which has to run before any other call
    private lateinit var featureProvider: FeatureProvider

    /**
     * Calling init again replaces the provider, which rewrites defaults and drops any
     * fetchListener set on the previous one. Managers already handed out keep the old provider.
     */
    override fun init() {
        featureProvider = FirebaseFeatureProvider(preferencesManager)
    }

    override fun fetch() {
        featureProvider.fetch()
    }

    override fun restoreDefaults() {
        featureProvider.restoreDefaults()
    }

    override fun surgery(): SurgeryFeature = SurgeryFeatureManager(featureProvider)

    override fun user(): UserFeature = UserFeatureManager(featureProvider)

    override fun order(): OrderFeature = OrderFeatureManager(featureProvider)

    override fun app(): AppFeature = AppFeatureManager(featureProvider)

    override var fetchListener: (() -> Unit)?
        get() = featureProvider.fetchListener
        set(value) {
            featureProvider.fetchListener = value
        }

    override fun pharmacy(): PharmacyFeature = PharmacyFeatureManager(featureProvider)

    /**
     * Builds a new manager on each property read.
     */
    override val medicine: MedicineFeature
        get() = MedicineFeatureManager(featureProvider)
}
