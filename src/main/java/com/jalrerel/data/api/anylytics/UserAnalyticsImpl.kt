/*
 * Maps user-profile actions to analytics events. Each override passes an event constant to the
 * `track` method inherited from `BaseAnalytics`, which is built with the given providers, and adds
 * a bundle of parameters where one is needed. Most events come from `UserEvents`. The
 * invite-friend and add-dependent-started calls instead reuse `InviteFriendEvent` and
 * `HomeEvents`, each with its source fixed to the profile value.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

class UserAnalyticsImpl(providers: List<AnalyticsProvider>) :
    BaseAnalytics(providers), UserAnalytics {
    override fun profileViewLoaded() {
        track(UserEvents.PROFILE_VIEW_LOADED)
    }

    override fun attributionScreenLoaded() {
        track(UserEvents.ATTRIBUTION_SCREEN_LOADED)
    }

    override fun attributionSaved() {
        track(UserEvents.ATTRIBUTION_SAVED)
    }

    override fun attributionSkipped() {
        track(UserEvents.ATTRIBUTION_SKIPPED)
    }

    override fun addressSearched(query: String) {
        // The raw search text goes out as the query parameter, so an empty query is still tracked.
        track(UserEvents.ADDRESS_SEARCHED, bundleOf(AnalyticsEventParam.QUERY.param to query))
    }

    override fun addressSelected() {
        track(UserEvents.ADDRESS_SELECTED)
    }

    override fun dependentAdded(relationship: String) {
        track(
            UserEvents.DEPENDENT_ADDED,
            bundleOf(AnalyticsEventParam.RELATIONSHIP.param to relationship)
        )
    }

    override fun addDependentFailed() {
        track(UserEvents.ADD_DEPENDENT_FAILED)
    }

    override fun inviteFriendLoaded() {
        // The shared invite-friend event gets the profile source here, and `inviteFriendShared`
        // below does the same.
        track(InviteFriendEvent.INVITE_FRIEND_LOADED, bundleOf(
            AnalyticsEventParam.SOURCE.param to AnalyticsParamValue.PROFILE.value))
    }

    override fun inviteFriendShared() {
        track(InviteFriendEvent.INVITE_FRIEND_SHARED, bundleOf(
            AnalyticsEventParam.SOURCE.param to AnalyticsParamValue.PROFILE.value))
    }

    override fun addDependentStarted() {
        track(HomeEvents.ADD_DEPENDENT_STARTED,
            bundleOf(AnalyticsEventParam.SOURCE.param to AnalyticsParamValue.PROFILE.value))
    }

    /**
     * User and dependent avatar changes share one event and differ only in the dependent
     * parameter: `NO` here and `YES` in `dependentAvatarChanged`.
     */
    override fun userAvatarChanged(source: AnalyticsParamValue) {
        avatarChanged(AnalyticsParamValue.NO.value,source)
    }

    override fun dependentAvatarChanged(source: AnalyticsParamValue) {
        avatarChanged(AnalyticsParamValue.YES.value,source)
    }

    private fun avatarChanged(isDependent:String, source: AnalyticsParamValue){
        track(UserEvents.MYPROFILE_AVATAR_CHANGED, bundleOf(
            AnalyticsEventParam.DEPENDENT.param to isDependent,
            AnalyticsEventParam.SOURCE.param to source.value
        ))
    }
}
