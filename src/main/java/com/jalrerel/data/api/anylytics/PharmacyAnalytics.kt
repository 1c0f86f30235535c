/*
 * Contract for reporting pharmacy browsing, selection, banner, chat, service booking and PDP
 * actions; PharmacyAnalyticsImpl implements it.
 */
package com.jalrerel.data.api.anylytics

import com.jalrerel.base.ui.BaseFragment

interface PharmacyAnalytics {
    /**
     * Callers may omit hasBanners, and the implementation then reports it as NO.
     */
    fun pharmacyViewLoaded(hasBanners: Boolean = false)
    fun pharmacyListing(commissionable: Boolean)
    fun pharmacyMatching()
    fun pharmacyDetailsViewed()
    fun pharmacySelected()
    /**
     * selectionMethod may be null, in which case no local or postal PDP selection event follows.
     */
    fun pdpSelected(type: String, selectionMethod: String?)
    fun serviceBooked(name: String)
    fun bannerSwiped(pharmacyName: String, bannerName: String)
    fun bannerTapped()
    fun messageSent()
    fun serviceDetailsLoaded(serviceName: String)
    fun offersServiceBooking()
    fun serviceSlotRequested()
    fun serviceBookingFailed()
    fun nominatePharmacy()
    fun changePharmacy()
    /**
     * Takes the calling screen so the implementation can derive the source value from its type.
     */
    fun pharmacyChat(fragment: BaseFragment<*>)
    fun nonCommissionInvited()
    fun commissionChoiceViewLoaded()
    fun commissionJourneyStart()
    fun localPDPRecommended()
    fun postalPDPRecommended()
    fun localPDPSelected()
    fun postalPDPSelected()
    fun pdpNoResults()
    fun pdpMissingPostcode()
    fun goToPDPRecommendation()
}
