/*
 * Turns pharmacy-screen actions into analytics events. Nearly every method sends one
 * PharmacyEvents entry through the inherited track, sometimes with a Bundle of parameters. A few
 * methods fan out further. pharmacySelected and pdpSelected also notify the provider from
 * getBranchProvider when it is present. pdpSelected chains into localPDPSelected or
 * postalPDPSelected, and pharmacyListing chooses between two private listing events. pharmacyChat
 * converts a fragment into a source value through viewName.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.ui.screens.me.MeFragment
import com.jalrerel.ui.screens.orders.listing.OrdersFragment
import com.jalrerel.ui.screens.pharmacy.PharmacyHomeFragment
import com.jalrerel.ui.screens.pharmacy.SelectionMethod

class PharmacyAnalyticsImpl constructor(
    providers: List<AnalyticsProvider>
) : BaseAnalytics(providers), PharmacyAnalytics {

    /**
     * The Boolean becomes the YES or NO value under the BANNERS key; for example, true is sent as
     * AnalyticsParamValue.YES.value.
     */
    override fun pharmacyViewLoaded(hasBanners: Boolean) {
        track(
            PharmacyEvents.PHARMACY_VIEW_LOADED,
            bundleOf(
                AnalyticsEventParam.BANNERS.param to (if (hasBanners) AnalyticsParamValue.YES else AnalyticsParamValue.NO).value
            )
        )
    }

    /**
     * The single public entry point for listings. A commissionable value of true records
     * COM_PHARMACY_LISTING and false records NON_COM_PHARMACY_LISTING, through the private helpers
     * below.
     */
    override fun pharmacyListing(commissionable: Boolean) {
        if (commissionable) {
            commissionPharmacyListing()
        } else {
            nonCommissionPharmacyListing()
        }
    }

    override fun pharmacyMatching() {
        track(PharmacyEvents.PHARMACY_MATCHING)
    }

    override fun pharmacyDetailsViewed() {
        track(PharmacyEvents.PHARMACY_DETAILS_VIEWED)
    }

    override fun goToPDPRecommendation() {
        track(PharmacyEvents.GO_TO_PDP_RECOMMENDATION)
    }

    override fun pharmacySelected() {
        track(PharmacyEvents.PHARMACY_SELECTED)
        // The null-safe call skips this second report when getBranchProvider returns null; track
        // has already run by then.
        getBranchProvider()?.pharmacySelected()
    }

    /**
     * Emits up to three reports in this order: PDP_SELECTED with the type, the notice to the
     * getBranchProvider provider, then a local or postal selection event.
     */
    override fun pdpSelected(type: String, selectionMethod: String?) {
        track(
            PharmacyEvents.PDP_SELECTED,
            bundleOf(AnalyticsEventParam.TYPE.param to type)
        )
        getBranchProvider()?.pdpSelected()
        // A null selectionMethod stops here. Any other value that is not LOCAL_DELIVERY_MATCHING's
        // value counts as postal, including an unrecognised one. For example, passing the local
        // value records LOCAL_PDP_SELECTED after PDP_SELECTED.
        selectionMethod?.let {
            if (it == SelectionMethod.LOCAL_DELIVERY_MATCHING.value) {
                localPDPSelected()
            } else {
                postalPDPSelected()
            }
        }
    }

    override fun serviceBooked(name: String) {
        track(
            PharmacyEvents.SERVICE_BOOKED,
            bundleOf(AnalyticsEventParam.NAME.param to name)
        )
    }

    override fun bannerSwiped(pharmacyName: String, bannerName: String) {
        track(
            PharmacyEvents.BANNER_SWIPED,
            bundleOf(
                AnalyticsEventParam.PHARMACY_NAME.param to pharmacyName,
                AnalyticsEventParam.BANNER_NAME.param to bannerName
            )
        )
    }

    override fun bannerTapped() {
        track(PharmacyEvents.BANNER_TAPPED)
    }

    override fun messageSent() {
        track(PharmacyEvents.MESSAGE_SENT)
    }

    override fun serviceDetailsLoaded(serviceName: String) {
        track(
            PharmacyEvents.SERVICE_DETAILS_LOADED,
            bundleOf(AnalyticsEventParam.NAME.param to serviceName)
        )
    }

    override fun offersServiceBooking() {
        track(PharmacyEvents.OFFERS_SERVICE_BOOKING)
    }

    override fun serviceSlotRequested() {
        track(PharmacyEvents.SERVICE_SLOT_REQUESTED)
    }

    override fun serviceBookingFailed() {
        track(PharmacyEvents.SERVICE_BOOKING_FAILED)
    }

    override fun nominatePharmacy() {
        track(PharmacyEvents.NOMINATE_PHARMACY)
    }

    override fun changePharmacy() {
        track(PharmacyEvents.CHANGE_PHARMACY)
    }

    /**
     * The source comes from the fragment's runtime type, so a chat opened from MeFragment reports
     * PROFILE.
     */
    override fun pharmacyChat(fragment: BaseFragment<*>) {
        track(
            PharmacyEvents.PHARMACY_CHAT,
            bundleOf(AnalyticsEventParam.SOURCE.param to viewName(fragment).value)
        )
    }

    override fun nonCommissionInvited() {
        track(PharmacyEvents.NON_COM_INVITED)
    }

    override fun commissionChoiceViewLoaded() {
        track(PharmacyEvents.COM_CHOICE_VIEW_LOADED)
    }

    /**
     * This helper is private, and only pharmacyListing chooses between it and
     * commissionPharmacyListing.
     */
    private fun nonCommissionPharmacyListing() {
        track(PharmacyEvents.NON_COM_PHARMACY_LISTING)
    }

    override fun commissionJourneyStart() {
        track(PharmacyEvents.COM_JOURNEY_START)
    }

    private fun commissionPharmacyListing() {
        track(PharmacyEvents.COM_PHARMACY_LISTING)
    }

    override fun localPDPRecommended() {
        track(PharmacyEvents.LOCAL_PDP_RECOMMENDED)
    }

    override fun postalPDPRecommended() {
        track(PharmacyEvents.POSTAL_PDP_RECOMMENDED)
    }

    override fun localPDPSelected() {
        track(PharmacyEvents.LOCAL_PDP_SELECTED)
    }

    override fun postalPDPSelected() {
        track(PharmacyEvents.POSTAL_PDP_SELECTED)
    }

    override fun pdpNoResults() {
        track(PharmacyEvents.PDP_NO_RESULTS)
    }

    override fun pdpMissingPostcode() {
        track(PharmacyEvents.PDP_MISSING_POSTCODE)
    }

    /**
     * The type checks run in order with HOME as the fallback. Any fragment that is not an
     * OrdersFragment, MeFragment or PharmacyHomeFragment, or a subclass of one, reports HOME.
     */
    private fun viewName(fragment: BaseFragment<*>): AnalyticsParamValue {
        return when (fragment) {
            is OrdersFragment -> AnalyticsParamValue.ORDER
            is MeFragment -> AnalyticsParamValue.PROFILE
            is PharmacyHomeFragment -> AnalyticsParamValue.PHARMACY
            else -> AnalyticsParamValue.HOME
        }
    }
}
