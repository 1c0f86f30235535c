/*
 * Implements SurgeryAnalytics by mapping each call to one SurgeryEvents constant and the inherited
 * track. Calls with detail build a Bundle through bundleOf, with keys from AnalyticsEventParam and
 * values that are either caller strings or AnalyticsParamValue value strings. The isDependent flag
 * is never sent as a boolean. It becomes the YES or NO value string under the DEPENDENT key, so
 * all five system-plus-dependent events share one Bundle shape.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

class SurgeryAnalyticsImpl(providers: List<AnalyticsProvider>) : BaseAnalytics(providers), SurgeryAnalytics {
    /**
     * List and map searches share the GP_SEARCHED event and differ only in the SOURCE value, LIST
     * or MAP, set in gpSearched.
     */
    override fun searchedGpFromList() {
        gpSearched(AnalyticsParamValue.LIST.value)
    }

    override fun searchedGpFromMap() {
        gpSearched(AnalyticsParamValue.MAP.value)
    }

    /**
     * This private helper holds the one Bundle layout for both search entry points, so the two
     * stay consistent.
     */
    private fun gpSearched(value: String) {
        bundleOf(AnalyticsEventParam.SOURCE.param to value)
            .also { track(SurgeryEvents.GP_SEARCHED, it) }
    }

    override fun gpSelected(
        source: AnalyticsParamValue,
        type: String,
        name: String?,
    ) {
        // A null name still adds the NAME key, because bundleOf stores a null value as a null
        // entry rather than dropping the pair.
        bundleOf(
            AnalyticsEventParam.SOURCE.param to source.value,
            AnalyticsEventParam.TYPE.param to type,
            AnalyticsEventParam.NAME.param to name,
        ).also { track(SurgeryEvents.GP_SELECTED, it) }
    }

    override fun linkageViewLoaded(
        system: String,
        isDependent: Boolean,
    ) {
        // For example, system "X" with isDependent = true gives SYSTEM mapped to "X" and DEPENDENT
        // mapped to the YES value string.
        bundleOf(
            AnalyticsEventParam.SYSTEM.param to system,
            AnalyticsEventParam.DEPENDENT.param to if (isDependent) AnalyticsParamValue.YES.value else AnalyticsParamValue.NO.value,
        ).also { track(SurgeryEvents.LINKAGE_VIEW_LOADED, it) }
    }

    override fun gpLinkageCompleted(
        system: String?,
        isDependent: Boolean,
    ) {
        // system may be null here; bundleOf then stores the SYSTEM key with a null value.
        bundleOf(
            AnalyticsEventParam.SYSTEM.param to system,
            AnalyticsEventParam.DEPENDENT.param to if (isDependent) AnalyticsParamValue.YES.value else AnalyticsParamValue.NO.value,
        ).also { track(SurgeryEvents.GP_LINKAGE_COMPLETED, it) }
    }

    override fun gpLinkageProceed(
        system: String,
        isDependent: Boolean,
    ) {
        bundleOf(
            AnalyticsEventParam.SYSTEM.param to system,
            AnalyticsEventParam.DEPENDENT.param to if (isDependent) AnalyticsParamValue.YES.value else AnalyticsParamValue.NO.value,
        ).also { track(SurgeryEvents.GP_LINKAGE_PROCEED, it) }
    }

    /**
     * A failure carries no Bundle, so no system or dependent flag is reported with it.
     */
    override fun gpLinkageFailed() {
        track(SurgeryEvents.GP_LINKAGE_FAILED)
    }

    override fun medicineSyncStarted(
        system: String,
        isDependent: Boolean,
    ) {
        bundleOf(
            AnalyticsEventParam.SYSTEM.param to system,
            AnalyticsEventParam.DEPENDENT.param to if (isDependent) AnalyticsParamValue.YES.value else AnalyticsParamValue.NO.value,
        ).also { track(SurgeryEvents.MEDICINE_SYNC_STARTED, it) }
    }

    override fun medicineSyncCompleted(
        system: String,
        isDependent: Boolean,
    ) {
        bundleOf(
            AnalyticsEventParam.SYSTEM.param to system,
            AnalyticsEventParam.DEPENDENT.param to if (isDependent) AnalyticsParamValue.YES.value else AnalyticsParamValue.NO.value,
        ).also { track(SurgeryEvents.MEDICINE_SYNC_COMPLETED, it) }
    }

    /**
     * The remaining events carry no Bundle and map one to one onto SurgeryEvents constants.
     */
    override fun gpLinkageDoLater() = track(SurgeryEvents.GP_LINKAGE_DO_LATER)

    override fun changeGPSurgery() = track(SurgeryEvents.CHANGE_GP_SURGERY)

    override fun changeGPLinkage() = track(SurgeryEvents.CHANGE_GP_LINKAGE)

    override fun gpPodViewLoaded() = track(SurgeryEvents.GP_POD_VIEW_LOADED)

    override fun dependentNominateGPSurgery() = track(SurgeryEvents.DEPENDENT_NOMINATE_GP_SURGERY)

    override fun dependentViewGPSurgery() = track(SurgeryEvents.DEPENDENT_VIEW_GP_SURGERY)

    override fun nominateGPSurgery() = track(SurgeryEvents.NOMINATE_GP_SURGERY)

    override fun viewGPSurgery() = track(SurgeryEvents.VIEW_GP_SURGERY)
}
