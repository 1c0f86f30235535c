/*
 * Shows the details of one surgery and re-shows them each time the screen resumes, building on
 * SurgeryPresenter with all eight injected collaborators passed through unchanged. Each
 * displaySurgery call replaces the stored surgery and then redraws the linkage information. On
 * resume, up to two asynchronous loads can run, a reload of the current dependent and a fetch of
 * user preferences, and each one stores its result before calling displaySurgery again with the
 * stored surgery, so the view can be redrawn more than once.
 */
package com.jalrerel.ui.screens.surgery

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator

import javax.inject.Inject

open class SurgeryDetailsPresenter
    @Inject constructor(dataManager: DataManager,
                        addressManager: AddressManager,
                        surgeryNavigator: SurgeryNavigator,
                        userManager: UserManager,
                        surgeryManager: SurgeryManager,
                        analyticsManager: AnalyticsManager,
                        authManager: AuthManager,
                        userNavigator: UserNavigator):
        SurgeryPresenter(dataManager,
                        addressManager,
                        surgeryNavigator,
                        userManager,
                        surgeryManager,
                        analyticsManager,
                        authManager,
                        userNavigator) {

    // A null surgery is stored as is, and callers that only want a refresh pass the stored surgery
    // back in.
    override fun displaySurgery(preferredSurgery: GPSurgery?) {
        // Store the surgery to display
        surgery = preferredSurgery

        // Show linkage information
        displayLinkageInformation()
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // A reload only happens when a dependent is already set and has an id; otherwise only the
        // preferences are refreshed.
        dependent?.also {
            // Load dependent again
            val dependentId = it.dependentId

            dependentId?.let {
                // The reloaded dependent replaces the local copy before the redraw, so the redraw
                // uses the fresh data.
                userManager.loadDependent(dependentId) { dependent->
                    // Update the local copy
                    this.dependent = dependent

                    // Display surgery
                    displaySurgery(surgery)
                }
            }
        }
        // Update user preferences
        userManager.userPreference {
            // Preferences are stored before the redraw for the same reason.
            userPreferences = it

            // Display surgery
            displaySurgery(surgery)
        }
    }
}
