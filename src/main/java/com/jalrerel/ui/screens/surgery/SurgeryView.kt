/*
 * Screen contract that SurgeryPresenter drives: the surgery details, then integration details,
 * linkage texts, or the NHS login section with its optional prompts.
 */
package com.jalrerel.ui.screens.surgery

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.medicines.details.TitleActionItem

interface SurgeryView : BaseActivityView {

    fun displaySurgery(preferredSurgery: GPSurgery)

    fun displayCompleteLinkage()

    fun displayGpsocLinkageInformation(detailsText: String, helpText: String)

    /**
     * The click listener in the action item starts the linkage flow.
     */
    fun displayIntegrationDetails(titleActionItem: TitleActionItem, odsCode: String)

    fun displayPodInformation(telephone: String)

    fun displayPrescriptionChangingAlert()

    fun showNHSLoginInformation(visibility: Boolean)
}
