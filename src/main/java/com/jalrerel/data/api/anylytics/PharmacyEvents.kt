/*
 * Pharmacy event names, each exposing its string through BaseEvents.event; PharmacyAnalyticsImpl
 * picks one entry for each reported action.
 */
package com.jalrerel.data.api.anylytics

enum class PharmacyEvents(override val event: String) : BaseEvents {
    PHARMACY_VIEW_LOADED("pharmacy_view_loaded"),
    PHARMACY_MATCHING("pharmacy_matching"),
    PHARMACY_DETAILS_VIEWED("pharmacy_details_viewed"),
    GO_TO_PDP_RECOMMENDATION("go_to_pdp_recommendation"),
    PHARMACY_SELECTED("pharmacy_selected"),
    PDP_SELECTED("pdp_selected"),
    SERVICE_BOOKED("service_booked"),
    BANNER_SWIPED("banner_swiped"),
    BANNER_TAPPED("banner_tapped"),
    MESSAGE_SENT("message_sent"),
    OFFERS_SERVICE_BOOKING("offers_service_booking"),
    SERVICE_DETAILS_LOADED("service_details_loaded"),
    SERVICE_SLOT_REQUESTED("service_slot_requested"),
    SERVICE_BOOKING_FAILED("service_booking_failed"),
    NOMINATE_PHARMACY("nominate_pharmacy"),
    CHANGE_PHARMACY("change_pharmacy"),
    PHARMACY_CHAT("pharmacy_chat"),
    /**
     * The COM and NON_COM entries split the commission and non-commission journeys.
     * pharmacyListing in PharmacyAnalyticsImpl chooses between the two listing entries from its
     * Boolean argument.
     */
    NON_COM_INVITED("non_com_invited"),
    COM_CHOICE_VIEW_LOADED("com_choice_view_loaded"),
    NON_COM_JOURNEY_START("non_com_journey_start"),
    NON_COM_PHARMACY_LISTING("non_com_pharmacy_listing"),
    COM_JOURNEY_START("com_journey_start"),
    COM_PHARMACY_LISTING("com_pharmacy_listing"),
    /**
     * The local and postal variants come in pairs. When a selection method is given, PDP_SELECTED
     * is followed by one of the two SELECTED entries.
     */
    LOCAL_PDP_RECOMMENDED("local_pdp_recommended"),
    POSTAL_PDP_RECOMMENDED("postal_pdp_recommended"),
    LOCAL_PDP_SELECTED("local_pdp_selected"),
    POSTAL_PDP_SELECTED("postal_pdp_selected"),
    PDP_NO_RESULTS("pdp_no_results"),
    PDP_MISSING_POSTCODE("pdp_missing_postcode")
}
