/*
 * Contract for the pharmacy flags otcPromo and pMed, each a stored boolean.
 */
package com.jalrerel.data.feature

interface PharmacyFeature {

    fun otcPromo(): Boolean

    fun pMed(): Boolean

}
