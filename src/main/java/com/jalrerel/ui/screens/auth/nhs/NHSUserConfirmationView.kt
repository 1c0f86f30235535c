/*
 * Lets the presenter update the confirmation screen: show the user's details and surgeries,
 * recheck Proceed, and refresh the surgery list after a selection change.
 */
package com.jalrerel.ui.screens.auth.nhs

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.surgery.SurgeryCardView

interface NHSUserConfirmationView : BaseActivityView {
    fun enableProceed()
    fun displayUserDetails(forename: String?, surname: String?, dateOfBirth: String?)
    fun displaySurgeries(surgeries: ArrayList<GPSurgery>)
    val recyclerView: SmartRecyclerView<GPSurgery, SurgeryCardView>?
}
