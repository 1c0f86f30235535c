/*
 * Maps each NHS login analytics call onto NHSLoginEvents entries sent through the base track of
 * BaseAnalytics, and for some calls also to the nullable extra provider held by the base class,
 * with a bundle of parameters. Several events go only to that provider by raw string name, so
 * nothing is recorded for them when it is absent. Related calls chain, so one user action can
 * record several events. The six match-result methods share one bundle shape of two medicine name
 * lists taken from the response.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicinesGpsocResponse

/**
 * The providers list goes straight to BaseAnalytics, and this class keeps no state of its own.
 */
class NHSLoginAnalyticsImpl(providers: List<AnalyticsProvider>) : BaseAnalytics(providers),
    NHSLoginAnalytics {

    override fun nhsLoginMedicineStart() {
        track(NHSLoginEvents.NHSLoginMedicineStart)
        // The start event is sent twice: once via the base path and again to the extra provider by
        // its string name.
        healtheraAnalyticsProvider?.track(NHSLoginEvents.NHSLoginMedicineStart.event)
    }

    override fun nhsLoginHomeStart() {
        track(NHSLoginEvents.NHS_LOGIN_HOME_START)
    }

    override fun nhsLoginGpDetailStart() {
        track(NHSLoginEvents.NHS_LOGIN_GP_DETAIL_START)
    }

    override fun nhsLoginPopupContinue() {
        track(NHSLoginEvents.NHS_LOGIN_POPUP_CONTINUE)
    }

    override fun nhsLoginConfirmationViewLoaded() {
        track(NHSLoginEvents.NHS_LOGIN_CONFIRMATION_VIEW_LOADED)
    }

    override fun nhsLoginConfirmationProceed() {
        track(NHSLoginEvents.NHG_LOGIN_CONFIRMATION_PROCEED)
    }

    override fun nhsLoginCancel() {
        track(NHSLoginEvents.NHG_LOGIN_CANCEL)
    }

    override fun nhsLoginLinkageCompleted(newUser: Boolean?) {
        // Records the generic GP linkage event alongside the NHS-specific one, so both report a
        // completion.
        track(SurgeryEvents.GP_LINKAGE_COMPLETED)
        track(NHSLoginEvents.NHS_LOGIN_LINKAGE_COMPLETED)
        // source is create_new only when newUser is exactly true; false and null both give
        // login_existing.
        healtheraAnalyticsProvider?.track(
            NHSLoginEvents.NHS_LOGIN_LINKAGE_COMPLETED.event, bundleOf(
                "source" to if (newUser == true) "create_new" else "login_existing"
            )
        )
    }

    override fun nhsLoginConfirmationViewSkipped(newUser: Boolean?) {
        track(NHSLoginEvents.NHS_LOGIN_CONFIRMATION_VIEW_SKIPPED)
        // A skipped confirmation also counts as a completed linkage, so the linkage events follow
        // the skip event.
        nhsLoginLinkageCompleted(newUser)
    }

    override fun nhsLoginLinkageFailed() {
        // Sent only to the extra provider by string name; with no such provider, the failure is
        // not recorded at all.
        healtheraAnalyticsProvider?.track("nhs_login_linkage_failed")
    }

    override fun nhsLoginContinueWith() {
        track(NHSLoginEvents.NHS_LOGIN_CONTINUE_WITH)
    }

    override fun nhsLoginLoggedIn() {
        track(NHSLoginEvents.NHS_LOGIN_LOGGED_IN)
        healtheraAnalyticsProvider?.track(
            NHSLoginEvents.NHS_LOGIN_LOGGED_IN.event, bundleOf(
                "source" to "login_existing"
            )
        )
    }

    override fun nhsLoginAccountCreated() {
        track(NHSLoginEvents.NHS_LOGIN_ACCOUNT_CREATED)
        // Also reports generic account creation from AuthEvents.
        track(AuthEvents.ACCOUNT_CREATED)
        // The extra provider receives the logged-in event name here, told apart from
        // nhsLoginLoggedIn only by source create_new.
        healtheraAnalyticsProvider?.track(
            NHSLoginEvents.NHS_LOGIN_LOGGED_IN.event, bundleOf(
                "source" to "create_new"
            )
        )
    }

    override fun nhsLoginHomeMigStart() {
        track(NHSLoginEvents.NHS_LOGIN_HOME_MIG_START)
    }

    /**
     * true routes to the optional popup event and false to the mandatory one; the private helpers
     * keep those variants out of the interface.
     */
    override fun migrationPopup(optional: Boolean) {
        if (optional)
            nhsLoginHomeMigOptionalPopup()
        else
            nhsLoginHomeMigMandatoryPopup()
    }

    override fun migrationPopupStart(optional: Boolean) {
        if (optional)
            nhsLoginHomeMigOptionalStart()
        else
            nhsLoginHomeMigMandatoryStart()
    }

    private fun nhsLoginHomeMigOptionalPopup() {
        track(NHSLoginEvents.NHS_LOGIN_MIG_OPTIONAL_POPUP)
    }

    private fun nhsLoginHomeMigOptionalStart() {
        track(NHSLoginEvents.NHS_LOGIN_MIG_OPTIONAL_START)
    }

    override fun nhsLoginHomeMigOptionalLater() {
        track(NHSLoginEvents.NHS_LOGIN_MIG_OPTIONAL_LATER)
    }

    private fun nhsLoginHomeMigMandatoryPopup() {
        track(NHSLoginEvents.NHS_LOGIN_MIG_MANDATORY_POPUP)
    }

    private fun nhsLoginHomeMigMandatoryStart() {
        track(NHSLoginEvents.NHS_LOGIN_MIG_MANDATORY_START)
    }

    /**
     * manual_medicines comes from matchedMedicines and gpsoc_medicines from gpsocMedicines, each
     * reduced to medicineName; an empty list gives an empty list value.
     */
    override fun nhsLoginFullMatch(gpsocResponse: MedicinesGpsocResponse) {
        healtheraAnalyticsProvider?.track(
            "nhs_login_full_match", bundleOf(
                "manual_medicines" to gpsocResponse.matchedMedicines.map { it.medicineName },
                "gpsoc_medicines" to gpsocResponse.gpsocMedicines.map { it.medicineName }
            )
        )
    }

    override fun nhsLoginPartialMatch(gpsocResponse: MedicinesGpsocResponse) {
        healtheraAnalyticsProvider?.track(
            "nhs_login_partial_match", bundleOf(
                "manual_medicines" to gpsocResponse.matchedMedicines.map { it.medicineName },
                "gpsoc_medicines" to gpsocResponse.gpsocMedicines.map { it.medicineName }
            )
        )
    }


    /**
     * Uses the same keys and sources as the full match; only the event name differs.
     */
    override fun nhsLoginNoMatch(gpsocResponse: MedicinesGpsocResponse) {
        healtheraAnalyticsProvider?.track(
            "nhs_login_no_match", bundleOf(
                "manual_medicines" to gpsocResponse.matchedMedicines.map { it.medicineName },
                "gpsoc_medicines" to gpsocResponse.gpsocMedicines.map { it.medicineName })
        )
    }

    override fun nhsLoginPartialConfirmed(gpsocResponse: MedicinesGpsocResponse) {
        healtheraAnalyticsProvider?.track(
            "nhs_login_partial_confirm", bundleOf(
                "manual_medicines" to gpsocResponse.matchedMedicines.map { it.medicineName },
                "gpsoc_medicines" to gpsocResponse.gpsocMedicines.map { it.medicineName })
        )
    }

    override fun nhsLoginMedicineAdded(gpsocResponse: MedicinesGpsocResponse) {
        healtheraAnalyticsProvider?.track(
            "nhs_login_medicine_added", bundleOf(
                "manual_medicines" to gpsocResponse.matchedMedicines.map { it.medicineName },
                "gpsoc_medicines" to gpsocResponse.gpsocMedicines.map { it.medicineName })
        )
    }

    /**
     * Even with no medicines, both lists are still sent, possibly empty.
     */
    override fun nhsLoginNoMedicines(gpsocResponse: MedicinesGpsocResponse) {
        healtheraAnalyticsProvider?.track(
            "nhs_login_no_medicines", bundleOf(
                "manual_medicines" to gpsocResponse.matchedMedicines.map { it.medicineName },
                "gpsoc_medicines" to gpsocResponse.gpsocMedicines.map { it.medicineName })
        )
    }
}
