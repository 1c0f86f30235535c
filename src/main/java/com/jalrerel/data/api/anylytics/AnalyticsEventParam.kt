/*
 * Lists the parameter keys attached to analytics events, each constant holding the lowercase
 * string sent as the key.
 */
package com.jalrerel.data.api.anylytics

enum class AnalyticsEventParam(val param: String) {
    DEPENDENT("dependent"),
    SYSTEM("system"),
    SOURCE("source"),
    TYPE("type"),
    METHOD("method"),
    STATUS("status"),
    ACTION("action"),
    VALUE("value"),
    OPTION("option"),
    PHARMACY_INVITED("pharmacy_invited"),
    PHARMACY_NAME("pharmacy_name"),
    BANNER_NAME("banner_name"),
    BANNERS("banners"),
    NAME("name"),
    DELIVERY_TYPE("delivery_type"),
    ITEMS("items"),
    MOBILE_PAYMENT("mobile_payment"),
    PAID_DELIVERY("paid_delivery"),
    REASON("reason"),
    /**
     * The key string is collection2delivery, not a spelled-out form of the constant's name.
     */
    COLLECTION_TO_DELIVERY("collection2delivery"),
    ORDER_TYPE("order_type"),
    DAYS_REMAINING("days_remaining"),
    FREQUENCY("frequency"),
    /**
     * Sent as no_of_reminders; the constant's name has an extra DAYS part that the string lacks.
     */
    NO_OF_DAYS_REMINDERS("no_of_reminders"),
    CYCLE_LENGTH("cycle_length"),
    COUNTRY("country"),
    RELATIONSHIP("relationship"),
    QUERY("query"),
    CERTIFICATE("certificate"),
    EXPIRY_DATE("expiry_date"),
    SEARCH_KEY("search_key"),
    RETURN_RESULTS("return_results"),
    PRODUCT_NAME("product_name"),
    IMAGE_URL("image_url"),
    QTY("qty"),
    ERROR_MESSAGE("error_message"),
    OTC("otc"),
    OTC_COUNT("otc_count"),
    RX_COUNT("rx_count")
}
