/*
 * Contract for user flags, each a read-only boolean property.
 */
package com.jalrerel.data.feature

interface UserFeature {
    val attribution: Boolean
    val jokes: Boolean
    val findPharmacy: Boolean
    val userInvitationAlternateDesign: Boolean
}
