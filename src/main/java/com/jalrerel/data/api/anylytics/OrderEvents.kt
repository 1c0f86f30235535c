/*
 * Holds the event names for order analytics, each with the exact string exposed through the
 * BaseEvents event property. Constant names mix upper snake case and camel case, but only the
 * string is the event name. Several entries are split by where an action began, such as the tab
 * and floating basket checkouts for OTC, RX or both.
 */
package com.jalrerel.data.api.anylytics

enum class OrderEvents(override val event: String) : BaseEvents {
    ORDERS_VIEW_LOADED("orders_view_loaded"),
    ORDER_START("order_start"),
    ORDER_RX_STARTED("order_rx_started"),
    CheckListViewLoaded("checklist_view_loaded"),
    CheckListViewNext("checklist_view_next"),
    Step1UserDetails("step_1_user_details"),
    DELIVERY_OPTIONS_OTC("delivery_options_otc"),
    EXISTING_RX_GO_BASKET("existing_rx_go_basket"),
    FIRST_TIME_ORDER_STARTED("first_time_order_started"),
    /**
     * These six checkout entries differ only in whether the basket was reached from a tab or a
     * floating basket, and whether OTC items, RX items or both are involved.
     */
    OTC_RX_TAB_BASKET_CHECKOUT("otc_rx_tab_basket_checkout"),
    RX_TAB_BASKET_CHECKOUT("rx_tab_basket_checkout"),
    OTC_TAB_BASKET_CHECKOUT("otc_tab_basket_checkout"),
    OTC_FLOATING_BASKET_CHECKOUT("otc_floating_basket_checkout"),
    OTC_RX_FLOATING_BASKET_CHECKOUT("otc_rx_floating_basket_checkout"),
    RX_FLOATING_BASKET_CHECKOUT("rx_floating_basket_checkout"),
    DELIVERY_OPTIONS_VIEW_LOADED("delivery_options_view_loaded"),
    FreeDeliverySelected("free_delivery_selected"),
    PaidDeliverySelected("paid_delivery_selected"),
    PostalDeliverySelected("postal_delivery_selected"),
    CollectionSelected("collection_selected"),
    DELIVERY_OPTION_SELECTED("delivery_option_selected"),
    CONCESSION_SELECTED("concession_selected"),
    /**
     * Completion is split into three names: plain, OTC only and OTC with RX.
     */
    ORDER_COMPLETED("order_completed"),
    OTC_ORDER_COMPLETED("otc_order_completed"),
    OTC_RX_ORDER_COMPLETED("otc_rx_order_completed"),
    ORDER_SUMMARY_VIEW_LOADED("order_summary_view_loaded"),
    ORDER_FAILED("order_failed"),
    TIMESLOT_SELECTION_VIEW_LOADED("timeslot_selection_view_loaded"),
    ORDER_REVIEW_VIEW_LOADED("order_review_view_loaded"),
    ORDER_REVIEW_COMPLETED("order_review_completed"),
    TIMESLOT_SELECTED("timeslot_selected"),
    ORDER_DETAILS_VIEW_LOADED("order_details_view_loaded"),
    ORDER_CANCELLED("order_cancelled"),
    ORDER_MARKED_RECEIVED("order_marked_received"),
    ORDER_UPDATED("order_updated"),
    SWITCH_TO_DELIVERY("switch_to_delivery"),
    SWITCH_TO_DELIVERY_DISMISS("switch_to_delivery_dismiss"),
    PAYMENT_METHOD("payment_method"),
    /**
     * The pop-up strings spell pop_up with an underscore, unlike their constant names.
     */
    OrderPharmacyEssentialPopupBrowse("order_pharmacy_essential_pop_up_browse"),
    OrderPharmacyEssentialBrowseSelected("order_pharmacy_essential_browse_selected"),
    OrderPharmacyEssentialNotNowSelected("order_pharmacy_essential_not_now_selected"),
    OrderPharmacyEssentialPopupContinue("order_pharmacy_essential_pop_up_continue"),
    OrderPharmacyEssentialContinueSelected("order_pharmacy_essential_continue_selected");
}
