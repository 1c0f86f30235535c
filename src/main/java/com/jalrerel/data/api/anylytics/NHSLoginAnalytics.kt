/*
 * Declares the analytics hooks fired along the NHS login flow: entry points, popup and
 * confirmation steps, linkage and account outcomes, migration prompts and medicine match results
 * from a MedicinesGpsocResponse. Callers pick the method matching what the user just did, and each
 * implementation decides which providers receive it.
 */
package com.jalrerel.data.api.anylytics

import com.jalrerel.data.api.model.response.MedicinesGpsocResponse

interface NHSLoginAnalytics {

    fun nhsLoginMedicineStart()
    fun nhsLoginHomeStart()
    fun nhsLoginGpDetailStart()

    fun nhsLoginPopupContinue()

    fun nhsLoginConfirmationViewLoaded()
    fun nhsLoginConfirmationProceed()
    fun nhsLoginCancel()
    /**
     * newUser is nullable, so implementations must choose what null reports.
     */
    fun nhsLoginLinkageCompleted(newUser: Boolean?)

    fun nhsLoginConfirmationViewSkipped(newUser: Boolean?)

    fun nhsLoginLinkageFailed()

    fun nhsLoginContinueWith()
    fun nhsLoginLoggedIn()
    fun nhsLoginAccountCreated()
    fun nhsLoginHomeMigStart()

    /**
     * optional selects between the optional and mandatory variants of the migration prompt.
     */
    fun migrationPopup(optional:Boolean)
    fun migrationPopupStart(optional:Boolean)
    fun nhsLoginHomeMigOptionalLater()

    fun nhsLoginFullMatch(gpsocResponse: MedicinesGpsocResponse)
    fun nhsLoginPartialMatch(gpsocResponse: MedicinesGpsocResponse)
    fun nhsLoginNoMatch(gpsocResponse: MedicinesGpsocResponse)
    fun nhsLoginPartialConfirmed(gpsocResponse: MedicinesGpsocResponse)
    fun nhsLoginMedicineAdded(gpsocResponse: MedicinesGpsocResponse)
    fun nhsLoginNoMedicines(gpsocResponse: MedicinesGpsocResponse)
}
