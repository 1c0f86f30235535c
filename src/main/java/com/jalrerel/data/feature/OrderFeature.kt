/*
 * Contract for ordering flags. Some are functions and others are properties, but each returns one
 * stored boolean.
 */
package com.jalrerel.data.feature

interface OrderFeature {
    fun payments(): Boolean
    fun orderDeliveryOptionsDeliveryPartner(): Boolean
    fun exemptionCertificate(): Boolean
    fun paidDelivery(): Boolean
    fun defaultPaidDelivery(): Boolean
    fun hidePaymentMethodsForCollection(): Boolean
    val orderPharmacyEssentialModalSkipVisibility: Boolean
    val orderSupportPharmacyDonation: Boolean
    val otcUpsell: Boolean
    val orderSLA: Boolean
}
