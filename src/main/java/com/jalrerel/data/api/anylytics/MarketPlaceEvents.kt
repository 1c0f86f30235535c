/*
 * Lists the marketplace analytics events, each tied to the string that the BaseEvents event
 * property reports as its name. MarketPlaceAnalyticsImpl passes these entries to track, or reads
 * event directly for its second provider. Only the string leaves the app, so an entry can be
 * renamed in code freely. Changing a string changes the name the event is recorded under.
 */
package com.jalrerel.data.api.anylytics

/**
 * The entries mix upper-snake and camel-case names, and this suppression keeps that mix from being
 * flagged.
 */
@Suppress("EnumEntryName")
enum class MarketPlaceEvents(override val event: String) : BaseEvents {
    MP_COM_JOURNEY_START("mp_com_journey_start"),
    MP_HOME_LANDED("mp_home_landed"),
    CLASSIC_HOME_LANDED("classic_home_landed"),
    MP_OTC_AVAILABLE("mp_otc_available"),
    MP_TREATMENT_AVAILABLE("mp_treatment_available"),
    MP_SERVICES_AVAILABLE("mp_services_available"),
    MP_HOME_SCROLL_OTC("mp_home_scroll_otc"),
    MP_HOME_SCROLL_TREATMENT("mp_home_scroll_treatment"),
    MP_HOME_SCROLL_SERVICES("mp_home_scroll_services"),
    MP_HOME_OTC_START("mp_home_otc_start"),
    MP_HOME_TREATMENT_START("mp_home_treatment_start"),
    MP_HOME_SERVICES_START("mp_home_services_start"),
    MP_NOTIFICATION_TAPPED("mp_notification_tapped"),
    MP_HOME_RX_START("mp_home_rx_start"),
    MP_RX_START_ADD_MED("mp_rx_start_add_med"),
    MP_RX_START_ORDER("mp_rx_start_order"),
    MP_RX_CHANGE_POSTCODE_START("mp_rx_change_postcode_start"),
    MP_RX_CHANGE_POSTCODE_COMPLETE("mp_rx_change_postcode_complete"),
    /**
     * The LAST variants record a delivery choice the user had selected before.
     * deliveryOptionSelected picks them when previouslySelected is true.
     */
    MP_RX_CHOOSE_LAST_COLLECT("mp_rx_choose_last_collect"),
    LastSelectedPageLoaded("last_selected_page_loaded"),
    LastSelectedOtherOptions("last_selected_other_options"),
    MP_RX_CHOOSE_LAST_PAID_DELIVERY("mp_rx_choose_last_paid_delivery"),
    MP_RX_CHOOSE_LAST_FREE_DELIVERY("mp_rx_choose_last_free_delivery"),
    MP_RX_CHOOSE_LAST_POSTAL("mp_rx_choose_last_postal"),
    MP_RX_CHOOSE_LAST_FREE_LISTED("mp_rx_choose_last_free_listed"),
    MP_RX_CHOOSE_COLLECT("mp_rx_choose_collect"),
    MP_RX_CHOOSE_POSTAL("mp_rx_choose_postal"),
    MP_RX_CHOOSE_FREE_DELIVERY("mp_rx_choose_free_delivery"),
    MP_RX_CHOOSE_PAID_DELIVERY("mp_rx_choose_paid_delivery"),
    MP_CONFIRM_DELIVERY_ADDRESS("mp_confirm_delivery_address"),
    MP_DELIVERY_OPTIONS_LOADED("mp_delivery_options_loaded"),
    DELIVERY_OPTIONS_VIEW_LOADED("delivery_options_view_loaded"),
    MPFindPharmacyStart("mp_find_pharmacy_start"),
    MPFindPharmacySelect("mp_find_pharmacy_select"),
    DeliveryOptionsBrowsePharmacies("delivery_options_browse_pharmacies"),
    OrderCollectionPharmacySelected("order_collection_pharmacy_selected"),
    /**
     * mpOrderStart sends this entry through track and also sends its string to the second
     * provider.
     */
    MPOrderStart("mp_order_start"),
    ClassicOrderStart("classic_order_start"),
    MPFirstTimeOrderStart("mp_first_time_order_start"),
    ClassicFirstTimeOrderStart("classic_first_time_order_start"),
    ShopOTCTeaserShowing("shop_otc_teaser_showing")
}
