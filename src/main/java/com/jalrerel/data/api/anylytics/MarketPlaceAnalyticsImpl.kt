/*
 * Turns marketplace screen and order actions into analytics events. Most methods pass one
 * MarketPlaceEvents entry to the inherited track, which is built from the providers list given to
 * the constructor. deliveryOptionSelected maps a raw delivery string and a repeat flag onto one of
 * eight private choose methods. mpOrderStart also sends its event string to a second, nullable
 * provider. The clinic methods skip the enum and send literal event names with a bundle of user
 * and clinic fields to another nullable provider.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

import com.jalrerel.extensions.getApplication
import com.jalrerel.ui.screens.home.clinic.Clinic

/**
 * providers goes unchanged to BaseAnalytics. The class declares no fields of its own, so its
 * methods can be called in any order.
 */
class MarketPlaceAnalyticsImpl(providers: List<AnalyticsProvider>) : BaseAnalytics(providers), MarketPlaceAnalytics {

    override fun mpHomeLanded() = track(MarketPlaceEvents.MP_HOME_LANDED)

    override fun classicHomeLanded() = track(MarketPlaceEvents.CLASSIC_HOME_LANDED)

    override fun mpOTCAvailable() = track(MarketPlaceEvents.MP_OTC_AVAILABLE)

    override fun treatmentAvailable() = track(MarketPlaceEvents.MP_TREATMENT_AVAILABLE)

    override fun servicesAvailable() = track(MarketPlaceEvents.MP_SERVICES_AVAILABLE)

    override fun homeScrollOTC() = track(MarketPlaceEvents.MP_HOME_SCROLL_OTC)

    override fun homeScrollTreatment() = track(MarketPlaceEvents.MP_HOME_SCROLL_TREATMENT)

    override fun homeScrollServices() = track(MarketPlaceEvents.MP_HOME_SCROLL_SERVICES)

    override fun homeOtcStart() = track(MarketPlaceEvents.MP_HOME_OTC_START)

    override fun homeTreatmentStart() = track(MarketPlaceEvents.MP_HOME_TREATMENT_START)

    override fun homeServicesStart() = track(MarketPlaceEvents.MP_HOME_SERVICES_START)

    override fun notificationTapped() = track(MarketPlaceEvents.MP_NOTIFICATION_TAPPED)

    override fun homeRxStart() = track(MarketPlaceEvents.MP_HOME_RX_START)

    override fun rxStartAddMedicine() = track(MarketPlaceEvents.MP_RX_START_ADD_MED)

    override fun rxStartOrder() = track(MarketPlaceEvents.MP_RX_START_ORDER)

    override fun rxChangePostcodeStart() = track(MarketPlaceEvents.MP_RX_CHANGE_POSTCODE_START)

    override fun rxChangePostcodeComplete() = track(MarketPlaceEvents.MP_RX_CHANGE_POSTCODE_COMPLETE)

    override fun rxChooseLastFreeListed() = track(MarketPlaceEvents.MP_RX_CHOOSE_LAST_FREE_LISTED)

    /**
     * The event is picked by an exact, case-sensitive string match. A value outside the four
     * handled strings, such as "express", falls through the when and tracks nothing.
     * previouslySelected picks the LAST variant: ("postal", true) tracks MP_RX_CHOOSE_LAST_POSTAL,
     * and ("postal", false) tracks MP_RX_CHOOSE_POSTAL.
     */
    override fun deliveryOptionSelected(deliveryOption: String, previouslySelected: Boolean) {
        when (deliveryOption) {
            "collection" -> {
                if (previouslySelected) {
                    rxChooseLastCollect()
                } else {
                    rxChooseCollect()
                }
            }
            "postal" -> {
                if (previouslySelected) {
                    rxChooseLastPostal()
                } else {
                    rxChoosePostal()
                }
            }
            "paid_delivery" -> {
                if (previouslySelected) {
                    rxChooseLastPaidDelivery()
                } else {
                    rxChoosePaidDelivery()
                }
            }
            "local_delivery" -> {
                if (previouslySelected) {
                    rxChooseLastFreeDelivery()
                } else {
                    rxChooseFreeDelivery()
                }
            }
        }
    }

    /**
     * The eight choose helpers are private, so their events can only be reached through
     * deliveryOptionSelected.
     */
    private fun rxChooseLastCollect() = track(MarketPlaceEvents.MP_RX_CHOOSE_LAST_COLLECT)

    private fun rxChooseLastPaidDelivery() = track(MarketPlaceEvents.MP_RX_CHOOSE_LAST_PAID_DELIVERY)

    private fun rxChooseLastFreeDelivery() = track(MarketPlaceEvents.MP_RX_CHOOSE_LAST_FREE_DELIVERY)

    private fun rxChooseLastPostal() = track(MarketPlaceEvents.MP_RX_CHOOSE_LAST_POSTAL)

    private fun rxChooseCollect() = track(MarketPlaceEvents.MP_RX_CHOOSE_COLLECT)

    private fun rxChoosePostal() = track(MarketPlaceEvents.MP_RX_CHOOSE_POSTAL)

    private fun rxChooseFreeDelivery() = track(MarketPlaceEvents.MP_RX_CHOOSE_FREE_DELIVERY)

    private fun rxChoosePaidDelivery() = track(MarketPlaceEvents.MP_RX_CHOOSE_PAID_DELIVERY)

    override fun mpDeliveryOptionsLoaded() = track(MarketPlaceEvents.MP_DELIVERY_OPTIONS_LOADED)

    override fun deliveryOptionsLoaded() = track(MarketPlaceEvents.DELIVERY_OPTIONS_VIEW_LOADED)

    override fun lastSelectedOtherOptions() = track(MarketPlaceEvents.LastSelectedOtherOptions)

    override fun mpFindPharmacyStart() = track(MarketPlaceEvents.MPFindPharmacyStart)

    override fun mpFindPharmacySelect() = track(MarketPlaceEvents.MPFindPharmacySelect)

    override fun deliveryOptionsBrowsePharmacies() = track(MarketPlaceEvents.DeliveryOptionsBrowsePharmacies)

    override fun orderCollectionPharmacySelected() = track(MarketPlaceEvents.OrderCollectionPharmacySelected)

    /**
     * The same event is sent twice. It goes once through the shared track path and once by its
     * string to the nullable provider, and the second send is skipped when that property is null.
     */
    override fun mpOrderStart() {
        track(MarketPlaceEvents.MPOrderStart)
        val smartlookProvider = smartlookProvider
        smartlookProvider?.track(MarketPlaceEvents.MPOrderStart.event)
    }

    override fun classicOrderStart() = track(MarketPlaceEvents.ClassicOrderStart)

    override fun mpFirstTimeOrderStart() = track(MarketPlaceEvents.MPFirstTimeOrderStart)

    override fun classicFirstTimeOrderStart() = track(MarketPlaceEvents.ClassicFirstTimeOrderStart)

    override fun shopOTCTeaserShowing() = track(MarketPlaceEvents.ShopOTCTeaserShowing)

    /**
     * Every step of the lookup chain is null-safe. A missing context, application, component or
     * user manager only leaves userId null, and the bundle still carries user_id with a null
     * value. Only a null provider stops the event.
     */
    override fun scrollToClinic() {
        val userId = healtheraAnalyticsProvider?.context?.getApplication()?.applicationComponent?.userManager?.currentUserId
        // The event name here is a literal, not a MarketPlaceEvents entry, and it goes only to
        // this one provider.
        healtheraAnalyticsProvider?.track("scroll_to_clinic", bundleOf("user_id" to userId))
    }

    /**
     * This uses the same user lookup as scrollToClinic. clinic_name and clinic_id are taken from
     * the clinic's title and id.
     */
    override fun clinicPromoClicked(clinic: Clinic) {
        val userId = healtheraAnalyticsProvider?.context?.getApplication()?.applicationComponent?.userManager?.currentUserId
        healtheraAnalyticsProvider?.track(
            "clinical_promo_clicked", bundleOf("user_id" to userId, "clinic_name" to clinic.title, "clinic_id" to clinic.id)
        )
    }

    override fun clinicalLandingLoaded(clinic: Clinic) {
        val userId = healtheraAnalyticsProvider?.context?.getApplication()?.applicationComponent?.userManager?.currentUserId
        healtheraAnalyticsProvider?.track(
            "clinical_landing_loaded", bundleOf("user_id" to userId, "clinic_name" to clinic.title, "clinic_id" to clinic.id)
        )
    }

    /**
     * This adds the clinic's url as redirect_url on top of the three fields that the other two
     * clinic events send.
     */
    override fun clinicalCTAClicked(clinic: Clinic) {
        val userId = healtheraAnalyticsProvider?.context?.getApplication()?.applicationComponent?.userManager?.currentUserId
        healtheraAnalyticsProvider?.track(
            "clinical_cta_clicked", bundleOf(
                "user_id" to userId, "clinic_name" to clinic.title, "clinic_id" to clinic.id, "redirect_url" to clinic.url
            )
        )
    }
}
