/*
 * Lists the analytics event names that the OTC analytics code sends, each paired with the exact
 * string it exposes through the BaseEvents event property. Each string is its constant's name in
 * lower case. Only the string is handed to track, so renaming a constant leaves the logged name
 * unchanged, while editing a string changes what providers receive.
 */
package com.jalrerel.data.api.anylytics

enum class OTCEvents(override val event: String) : BaseEvents {
    HOME_SHOP_OTC("home_shop_otc"),
    HOME_SHOP_OTC_TEASER("home_shop_otc_teaser"),
    PHARMACY_SHOP_HOME_VIEWED("pharmacy_shop_home_viewed"),
    PHARMACY_OTC_BANNER_TAP("pharmacy_otc_banner_tap"),
    PHARMACY_OTC_SEARCH_TAP("pharmacy_otc_search_tap"),
    PHARMACY_OTC_BROWSE("pharmacy_otc_browse"),
    PHARMACY_OTC_LINK("pharmacy_otc_link"),
    OTC_PRODUCTS_SEARCH("otc_products_search"),
    OTC_CHANGE_CATEGORY("otc_change_category"),
    OTC_PRODUCT_TAP("otc_product_tap"),
    OTC_PRODUCT_IMAGE_TAP("otc_product_image_tap"),
    OTC_PRODUCT_IMAGE_SWIPE("otc_product_image_swipe"),
    OTC_PRODUCT_VIEW_FILE("otc_product_view_file"),
    OTC_PRODUCT_ADD_TO_BASKET("otc_product_add_to_basket"),
    OTC_PRODUCT_ADDED("otc_product_added"),
    OTC_PRODUCT_ADD_TO_BASKET_DISMISS("otc_product_add_to_basket_dismiss"),
    OTC_BASKET_REMOVE_PRODUCT("otc_basket_remove_product"),
    OTC_BASKET_REMOVE_ALL_RX_ITEMS("otc_basket_remove_all_rx_items"),
    OTC_BASKET_PRODUCT_QTY_ERROR("otc_basket_product_qty_error"),
    OTC_BASKET_UPDATE_QTY("otc_basket_update_qty"),
    OTC_BASKET_VIEW_ORDERS("otc_basket_view_orders"),
    OTC_EMPTY_BASKET_ORDER("otc_empty_basket_order"),
    EMPTY_BASKET_START_ORDER("empty_basket_start_order"),
    RX_EMPTY_BASKET_ORDER("rx_empty_basket_order"),
    OTC_FLOATING_BASKET_TAP("otc_floating_basket_tap"),
    OTC_BASKET_REMOVE_RX_START("otc_basket_remove_rx_start"),
    OTC_PLP_LOADED("otc_plp_loaded"),
    OTC_PLP_LOADED_TEASER("otc_plp_loaded_teaser"),
    OTC_FLOATING_PLP_LOADED("otc_floating_plp_loaded"),
    OTC_RX_FLOATING_BASKET_TAP("otc_rx_floating_basket_tap"),
    RX_FLOATING_BASKET_TAP("rx_floating_basket_tap"),
    BASKET_TAB_SELECTED("basket_tab_selected"),
    PRODUCT_INTEREST("product_interest"),
    OTC_PMED_PLP_LOADED("otc_pmed_plp_loaded"),
    /**
     * The OTC_PMED_* entries pair with plain OTC_* entries, and OTCAnalyticsImpl chooses one of
     * each pair from a pmed flag instead of sending both.
     */
    OTC_PMED_PRODUCT_TAP("otc_pmed_product_tap"),
    OTC_PMED_PRODUCT_ADD_TO_BASKET("otc_pmed_product_add_to_basket"),
    QUESTIONNAIRE_START("questionnaire_start"),
    QUESTIONNAIRE_COMPLETE("questionnaire_complete"),
    OTC_PMED_PRODUCT_ADDED("otc_pmed_product_added"),
    /**
     * The semicolon closes the entry list; the enum declares no further members.
     */
    SEARCH_ITEM_IN_CATEGORY_VIEW("search_item_in_category_view");
}
