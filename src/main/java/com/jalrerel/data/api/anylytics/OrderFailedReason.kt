/*
 * Holds one string in value for each reason an order failed.
 */
package com.jalrerel.data.api.anylytics

enum class OrderFailedReason(val value: String) {
    EXISTING_ORDER("existing_order"),
    OUT_OF_GEOZONE("out_of_geozone"),
    INACTIVE_GP("inactive_gp"),
    MISSING_PAYMENT_CARD("missing_payment_card"),
    OTHERS("others"),
}
