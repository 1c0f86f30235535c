/*
 * Declares the GP surgery analytics calls: searching for, selecting and nominating a surgery, and
 * the stages of linking a GP system and syncing medicines, for the user or a dependent.
 */
package com.jalrerel.data.api.anylytics

interface SurgeryAnalytics {
    fun dependentNominateGPSurgery()

    fun dependentViewGPSurgery()

    fun nominateGPSurgery()

    fun viewGPSurgery()

    fun searchedGpFromList()

    fun searchedGpFromMap()

    /**
     * name is nullable, so a selection can be reported without a surgery name.
     */
    fun gpSelected(
        source: AnalyticsParamValue,
        type: String,
        name: String?,
    )

    fun linkageViewLoaded(
        system: String,
        isDependent: Boolean,
    )

    /**
     * Only gpLinkageCompleted accepts a null system; the other linkage and sync calls require one.
     */
    fun gpLinkageCompleted(
        system: String?,
        isDependent: Boolean,
    )

    fun gpLinkageProceed(
        system: String,
        isDependent: Boolean,
    )

    fun gpLinkageFailed()

    fun medicineSyncStarted(
        system: String,
        isDependent: Boolean,
    )

    fun medicineSyncCompleted(
        system: String,
        isDependent: Boolean,
    )

    fun gpLinkageDoLater()

    fun changeGPSurgery()

    fun changeGPLinkage()

    fun gpPodViewLoaded()
}
