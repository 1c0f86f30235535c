/*
 * Contract for the surgery flags gpsoc and nhsLogin, each a boolean.
 */
package com.jalrerel.data.feature

interface SurgeryFeature {

    fun gpsoc(): Boolean
    fun nhsLogin(): Boolean
}
