/*
 * Lists every flag key. value is the string used both as the preferences key and as the child name
 * under the remote flag node. Changing a value orphans data already stored locally and remotely;
 * renaming an entry does not, because lookups in this package read only value.
 */
package com.jalrerel.data.feature

enum class FeatureFlags(val value: String) {

    SURGERY_GPSOC("surgery_gpsoc"),

    USER_ATTRIBUTION("user_attribution"),
    USER_JOKES("user_jokes"),

    ORDER_PAYMENTS("order_payments"),
    ORDER_DELIVERY_OPTIONS_DELIVERY_PARTNER("order_delivery_options_delivery_partner"),
    ORDER_EXEMPTION_CERTIFICATE("order_exemption_certificate"),
    ORDER_PAID_DELIVERY("order_paid_delivery"),
    DEFAULT_PAID_DELIVERY("default_paid_delivery"),

    APP_BUILD_NUMBER("app_build_number"),
    APP_CERTIFICATE_BUILD_NUMBER("app_certificate_build_number"),
    ORDER_HIDE_PAYMENT_METHODS_FOR_COLLECTION("order_hide_payment_methods_for_collection"),
    NHS_LOGIN("nhs_login"),
    OTC_PROMOTION("otc_promotion"),
    P_MED("p_med"),
    LOCAL_CONVERSION_NOTIFICATIONS("local_conversion_notifications"),
    /**
     * The value differs from the entry name, and lookups use only the value.
     */
    USER_FIND_YOUR_PHARMACY("user_mp_find_your_pharmacy"),
    MEDICINE_BARCODE_SCANNER("medicine_barcode_scanner"),
    /**
     * The mixed-case name is kept as is, and the suppression only silences the enum naming lint.
     */
    @Suppress("EnumEntryName")
    OrderPharmacyEssentialModalSkipVisibility("order_pharmacy_essential_modal_skip_visibility"),
    USER_INVITATION_ALTERNATE_DESIGN("user_invitation_alternate_design"),
    FIRST_MEDICINE_ORDER_QUICK_JOURNEY("first_medicine_order_quick_journey"),
    ORDER_SUPPORT_PHARMACY_DONATION("order_support_pharmacy_donation"),
    ORDER_OTC_UPSELL("order_otc_upsell"),
    ORDER_SLA("order_sla")
}
