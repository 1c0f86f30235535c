/*
 * Maps each ordering flag to a boolean read from the provider on every call. Unlike the app and
 * medicine managers, it does not extend BasicFeature, so it offers no observation.
 */
package com.jalrerel.data.feature

class OrderFeatureManager(private val featureProvider: FeatureProvider) :
    OrderFeature {

    override fun payments() = featureProvider.getBoolean(FeatureFlags.ORDER_PAYMENTS)

    override fun orderDeliveryOptionsDeliveryPartner() =
        featureProvider.getBoolean(FeatureFlags.ORDER_DELIVERY_OPTIONS_DELIVERY_PARTNER)

    /**
     * restoreDefaults sets no default for this key, so it reads whatever preferences hold and
     * falls back to false on null.
     */
    override fun exemptionCertificate() =
        featureProvider.getBoolean(FeatureFlags.ORDER_EXEMPTION_CERTIFICATE)

    override fun paidDelivery() = featureProvider.getBoolean(FeatureFlags.ORDER_PAID_DELIVERY)
    override fun defaultPaidDelivery() = featureProvider.getBoolean(FeatureFlags.DEFAULT_PAID_DELIVERY)

    /**
     * Like the exemption certificate flag, this key has no default in restoreDefaults.
     */
    override fun hidePaymentMethodsForCollection(): Boolean =
        featureProvider.getBoolean(FeatureFlags.ORDER_HIDE_PAYMENT_METHODS_FOR_COLLECTION)

    override val orderPharmacyEssentialModalSkipVisibility: Boolean
        get() = featureProvider.getBoolean(FeatureFlags.OrderPharmacyEssentialModalSkipVisibility)

    override val orderSupportPharmacyDonation: Boolean
        get() = featureProvider.getBoolean(FeatureFlags.ORDER_SUPPORT_PHARMACY_DONATION)

    override val otcUpsell: Boolean
        get() = featureProvider.getBoolean(FeatureFlags.ORDER_OTC_UPSELL)

    override val orderSLA: Boolean
    get() = featureProvider.getBoolean(FeatureFlags.ORDER_SLA)
}
