/*
 * Declares tracking calls for the marketplace home, ordering, delivery options, prescription
 * steps, home sections and clinic promotions. Callers invoke one method for each user action or
 * screen shown, and no method returns anything.
 */
package com.jalrerel.data.api.anylytics

import com.jalrerel.ui.screens.home.clinic.Clinic

interface MarketPlaceAnalytics {
    fun mpHomeLanded()
    fun mpOrderStart()
    fun mpFirstTimeOrderStart()
    fun mpFindPharmacySelect()
    fun mpFindPharmacyStart()
    fun lastSelectedOtherOptions()
    fun mpDeliveryOptionsLoaded()
    /**
     * Reports the chosen option as a string together with a boolean flag, both in one call.
     */
    fun deliveryOptionSelected(deliveryOption: String, previouslySelected: Boolean)
    fun deliveryOptionsBrowsePharmacies()
    fun orderCollectionPharmacySelected()
    fun deliveryOptionsLoaded()
    fun notificationTapped()
    fun rxStartAddMedicine()
    fun rxStartOrder()
    fun rxChooseLastFreeListed()
    fun rxChangePostcodeStart()
    fun rxChangePostcodeComplete()
    fun homeRxStart()
    fun homeOtcStart()
    fun homeTreatmentStart()
    fun homeServicesStart()
    fun mpOTCAvailable()
    fun shopOTCTeaserShowing()
    fun homeScrollOTC()
    fun homeScrollTreatment()
    fun homeScrollServices()
    fun classicHomeLanded()
    fun classicFirstTimeOrderStart()
    fun classicOrderStart()
    fun scrollToClinic()
    /**
     * These three calls take a Clinic from the home clinic screen package, so each event is tied
     * to a specific clinic object.
     */
    fun clinicalLandingLoaded(clinic: Clinic)
    fun clinicPromoClicked(clinic: Clinic)
    fun clinicalCTAClicked(clinic: Clinic)
    fun treatmentAvailable()
    fun servicesAvailable()
}
