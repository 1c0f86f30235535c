/*
 * Declares the tracking calls the home screen makes, one per user action or per card shown, tapped
 * or dismissed. HomeAnalyticsImpl turns each call into a named event with optional parameters, so
 * callers depend only on this interface.
 */
package com.jalrerel.data.api.anylytics

import org.joda.time.DateTime

interface HomeAnalytics {
    fun homeViewLoaded()
    fun homeSetReminder()
    fun addMedicineStarted()
    fun addMedicineStartedQuickJourney()
    /**
     * action is a raw action string that the implementation may rename before sending, while
     * source is sent as its value string.
     */
    fun medicineAction(action: String, source: AnalyticsParamValue)
    fun skipDoseConfirmation(value: AnalyticsParamValue)
    fun skipReasons(reason: String)
    fun saveNote()
    fun appointmentAction(value: AnalyticsParamValue)
    fun appointmentActionMore()
    fun appointmentCancelConfirmation(value: AnalyticsParamValue)
    fun addDependentStarted()
    fun rescheduleConfirm(value: DateTime)
    fun homeAddDependentDismissed()
    fun homeOrderFirstRepeat()
    fun homeOrderFirstRepeatDismissed()
    fun homeLinkGP()
    fun homeLinkGPDismissed()
    fun homeAddPharmacy()
    fun homeAddPharmacyDismissed()
    fun homeBookService()
    fun homeBookServiceDismissed()
    fun homeAddNHSNumber()
    fun homeAddNHSNumberDismissed()
    fun homeInviteFriend()
    fun homeInviteFriendDismissed()
    fun homeViewMoreReminder()
    fun medicineActionMore()
    fun medicineReminderViewAll()
    fun homeViewAllAppointments()
    fun reminderCalendar()
    fun reminderCalendarSelected(value: String)
    fun noReminderForSelectedDate(value: String)
    fun inviteFriendLoaded()
    fun inviteFriendShared()
    fun homeTreatment()
    fun homeTreatmentDismiss()
    /**
     * progress becomes part of the event name itself rather than a parameter.
     */
    fun homeProgressClicked(progress: Int)
}
