package com.jalrerel.data.feature

import com.jalrerel.utils.Utils

interface FeatureManager {

    /**
     * Must run before any other member, since the rest read the provider it creates.
     */
    fun init()
    fun fetch()
    fun restoreDefaults()
    fun surgery(): SurgeryFeature
    fun user(): UserFeature
    fun order(): OrderFeature
    fun app(): AppFeature
    fun pharmacy(): PharmacyFeature
    var fetchListener: (() -> Unit)?
    val medicine: MedicineFeature

    /**
     * These are decided locally and never read from the feature provider.
     */
    companion object {
        // Superdrug and Peak use the online pharmacy flow instead of the pharmacy one
        val onlinePharmacyFlow: Boolean
            get() = Utils.isSuperdrug() || Utils.isPeak()

        /**
         * Constant; no provider key backs it.
         */
        val passwordScoreVisibility = false
    }
}
