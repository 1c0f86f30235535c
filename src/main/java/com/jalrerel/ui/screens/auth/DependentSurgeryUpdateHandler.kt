/*
 * Copies the gpsocId from a returned dependent onto the held dependent, saves that dependent and
 * the chosen surgery locally, then reports the ID.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery

internal class DependentSurgeryUpdateHandler(
            private val dependent: Dependent,
            private val userManager: UserManagerImpl,
            private val surgery: GPSurgery,
            private val responseHandler: (String?) -> Unit
        ) : ((Dependent) -> Unit) {

            override fun invoke(it: Dependent) {
                with(dependent) {
                    gpsocId = it.gpsocId
                    userManager.dataManager.saveDependent(this@with)
                    userManager.dataManager.insertOrUpdatePreferredSurgery(surgery)
                    // Runs only for a non-null ID; here surgery names that ID string, not the
                    // GPSurgery field.
                    gpsocId?.also { surgery -> userManager.surgeryManager.onLinkageCompleted(surgery) }
                }
                responseHandler.invoke(it.gpsocId)
            }
        }
