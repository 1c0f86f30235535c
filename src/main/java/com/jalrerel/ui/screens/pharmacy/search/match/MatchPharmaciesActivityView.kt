package com.jalrerel.ui.screens.pharmacy.search.match

import com.jalrerel.base.presenter.BaseView

interface MatchPharmaciesActivityView : BaseView {
    /**
     * This method is to display match pharmacy details
     * Including Name & Address for pharmacy,
     * and Postcode used for searching.
     *
     * @param details as name and address.
     * @param postcode used to find pharmacy.
     */
    fun displayPharmacyDetails(details: String, postcode: String?)

    /**
     * This method is to display pharmacy services
     * List of services being matched.
     *
     * @param services list of services to be displayed.
     */
    fun displayServices(services: List<String>)

    /**
     * This method is to display match pharmacy image
     *
     * @param image to be displayed
     */
    fun displayImage(image: Int)

    /**
     * This method is to handle enable/disable property of 'PROCEED' button.
     *
     * @param enable 'PROCEED' button.
     */
    fun enableProceed(enable: Boolean)


    /**
     * Called at the start of every search, before results arrive.
     */
    fun hideViews()

    fun setViews(pharmacyName: String, details: String)

    /**
     * Receives the complete, already formatted message, not just the postcode.
     */
    fun noResults(postcode: String?)

    /**
     * The presenter passes false during peak periods and when the pharmacy has services.
     */
    fun showServiceInfo(availability: Boolean)
}
