/*
 * Lists the fixed string values sent with event parameters, such as on/off, yes/no, delivery types
 * and payment methods; the value property is the text sent. Several strings, like paid_delivery
 * and otc, also appear as keys in AnalyticsEventParam, so the enum type, not the text, tells a key
 * from a value.
 */
package com.jalrerel.data.api.anylytics

enum class AnalyticsParamValue(val value: String) {
    CANCEL_APPOINTMENT("cancel_appointment"),
    CANCEL("cancel"),
    MESSAGE("message"),
    HOME("home"),
    RESCHEDULE("reschedule"),
    UNTICK("untick"),
    YES("yes"),
    NO("no"),
    MAP("map"),
    LIST("list"),
    ORDER("order"),
    POPUP("popup"),
    ORDER_DETAILS("order_details"),
    TIMESLOT("timeslot"),
    OTHER("other"),
    NEW("new"),
    CHANGE("change"),
    REPEAT("repeat"),
    ONEOFF("oneoff"),
    MEDICINE("medicine"),
    MEDICINE_CONFIRMATION("medicine_confirmation"),
    DETAILS("details"),
    PROFILE("profile"),
    COLLECTION("collection"),
    DELIVERY("delivery"),
    FREE_DELIVERY("free_delivery"),
    PAID_DELIVERY("paid_delivery"),
    HISTORY("history"),
    CURRENT("current"),
    NOTIFICATION("notification"),
    ON("on"),
    OFF("off"),
    AVATAR("avatar"),
    IMAGE("image"),
    PHARMACY("pharmacy"),
    PAY_ON_COLLECTION("pay_on_collection"),
    CREDIT_CARD("credit_card"),
    GBP("gbp"),
    OTC("otc"),
    OTC_PRODUCTS("otc_products")
}
