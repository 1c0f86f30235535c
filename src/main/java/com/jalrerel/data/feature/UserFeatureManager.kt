package com.jalrerel.data.feature

/**
 * Reads the user features from the feature provider
 *
 * If you add another please use the FeatureFlags.XXX constant for the name to avoid typos
 */
class UserFeatureManager(private val featureProvider: FeatureProvider) : UserFeature {
    /**
     * Each getter asks the provider on every call, so a changed flag value is seen without
     * rebuilding this manager.
     */
    override val attribution: Boolean get() = featureProvider.getBoolean(FeatureFlags.USER_ATTRIBUTION)

    override val jokes: Boolean get() = featureProvider.getBoolean(FeatureFlags.USER_JOKES)

    override val findPharmacy: Boolean get() = featureProvider.getBoolean(FeatureFlags.USER_FIND_YOUR_PHARMACY)

    override val userInvitationAlternateDesign: Boolean get() = featureProvider.getBoolean(FeatureFlags.USER_INVITATION_ALTERNATE_DESIGN)
}
