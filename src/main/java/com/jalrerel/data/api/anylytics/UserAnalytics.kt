/*
 * Declares user and dependent tracking calls for avatar changes, adding dependents, attribution,
 * the profile and invite screens, and address search; most take no arguments.
 */
package com.jalrerel.data.api.anylytics

interface UserAnalytics {
    fun dependentAvatarChanged(source: AnalyticsParamValue)

    fun addDependentStarted()

    fun dependentAdded(relationship: String)

    fun addDependentFailed()

    fun attributionScreenLoaded()

    fun attributionSkipped()

    fun attributionSaved()

    fun profileViewLoaded()

    fun inviteFriendLoaded()

    fun inviteFriendShared()

    fun addressSearched(query: String)

    fun addressSelected()

    fun userAvatarChanged(source: AnalyticsParamValue)
}
