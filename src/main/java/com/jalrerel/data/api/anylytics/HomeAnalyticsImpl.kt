/*
 * Implements HomeAnalytics by mapping each call to an event constant and passing it to the
 * inherited track, often with a bundle of string parameters built by bundleOf. Many events carry
 * source set to HOME, so the same event name can be told apart when it is sent from other screens.
 * The events come from several enums, not only HomeEvents, and one event name is built at runtime.
 * The class declares no fields; providers is handed straight to BaseAnalytics.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

import com.jalrerel.data.api.anylytics.AnalyticsEventParam.ACTION
import com.jalrerel.data.api.anylytics.AnalyticsEventParam.OPTION
import com.jalrerel.data.api.anylytics.AnalyticsEventParam.SOURCE
import com.jalrerel.data.api.anylytics.AnalyticsEventParam.VALUE
import com.jalrerel.data.api.anylytics.AnalyticsParamValue.HOME
import com.jalrerel.extensions.format

import org.joda.time.DateTime

class HomeAnalyticsImpl(
    providers: List<AnalyticsProvider>
) : BaseAnalytics(providers), HomeAnalytics {

    override fun homeViewLoaded() {
        track(HomeEvents.HOME_VIEW_LOADED)
    }

    /**
     * Recorded under the medicine reminder event rather than a home event, with source HOME
     * marking where the flow began.
     */
    override fun homeSetReminder() {
        track(
            MedicineEvents.MEDICINE_REMINDER_STARTED,
            bundleOf(SOURCE.param to HOME.value)
        )
    }

    override fun addMedicineStarted() {
        track(
            HomeEvents.ADD_MEDICINE_STARTED,
            bundleOf(SOURCE.param to HOME.value)
        )

        // Also sent directly to smartlookProvider, by event name only and without the source
        // bundle; the ?. skips this step when that provider is null.
        smartlookProvider?.track(HomeEvents.ADD_MEDICINE_STARTED.event)
    }

    override fun addMedicineStartedQuickJourney() {
        track(
            HomeEvents.ADD_MEDICINE_STARTED_QUICK_JOURNEY,
            bundleOf(SOURCE.param to HOME.value)
        )
    }

    override fun medicineAction(action: String, source: AnalyticsParamValue) {
        // Maps two raw action strings to shared values: "delay" is sent as RESCHEDULE's value and
        // "unanswered" as UNTICK's value. Anything else, for example "taken", goes out unchanged.
        // Matching is exact, so "Delay" would pass through as is.
        val actionValue = when (action) {
            "delay" -> AnalyticsParamValue.RESCHEDULE.value
            "unanswered" -> AnalyticsParamValue.UNTICK.value
            else -> action
        }

        // ACTION carries the mapped value and SOURCE carries the caller-supplied origin, so one
        // event name serves home and other sources.
        track(
            HomeEvents.MEDICINE_ACTIONED,
            bundleOf(
                ACTION.param to actionValue,
                SOURCE.param to source.value,
            )
        )
    }

    override fun homeViewMoreReminder() {
        track(HomeEvents.HOME_VIEW_MORE_REMINDER)
    }

    override fun medicineActionMore() {
        track(HomeEvents.MEDICINE_ACTION_MORE)
    }

    override fun medicineReminderViewAll() {
        track(HomeEvents.MEDICINE_REMINDER_VIEW_ALL)
    }

    override fun skipDoseConfirmation(value: AnalyticsParamValue) {
        track(HomeEvents.SKIP_DOSE_CONFIRMATION, bundleOf(VALUE.param to value.value))
    }

    override fun skipReasons(reason: String) {
        // reason is sent exactly as given, with no mapping, unlike the action in medicineAction.
        track(HomeEvents.SKIP_REASONS, bundleOf(VALUE.param to reason))
    }

    /**
     * Uses NoteEvent's event rather than a home event, tagged with source HOME.
     */
    override fun saveNote() {
        track(
            NoteEvent.SAVE_NOTE_EVENT,
            bundleOf(SOURCE.param to HOME.value)
        )
    }

    /**
     * The DateTime is turned into a string by the format extension from the extensions package
     * before it goes into the bundle under VALUE.
     */
    override fun rescheduleConfirm(value: DateTime) {
        track(
            HomeEvents.RESCHEDULE_CONFIRM,
            bundleOf(
                VALUE.param to value.format()
            )
        )
    }

    override fun appointmentActionMore() {
        track(
            HomeEvents.APPOINTMENT_ACTION_MORE
        )
    }

    /**
     * The chosen option goes under OPTION, not VALUE as in the cancel confirmation below.
     */
    override fun appointmentAction(value: AnalyticsParamValue) {
        track(
            HomeEvents.APPOINTMENT_ACTION,
            bundleOf(OPTION.param to value.value)
        )
    }

    override fun appointmentCancelConfirmation(value: AnalyticsParamValue) {
        track(
            HomeEvents.APPOINTMENT_CANCEL_CONFIRMATION,
            bundleOf(
                VALUE.param to value.value
            )
        )
    }

    override fun homeViewAllAppointments() {
        track(
            HomeEvents.HOME_VIEW_ALL_APPOINTMENTS
        )
    }

    override fun addDependentStarted() {
        track(
            HomeEvents.ADD_DEPENDENT_STARTED,
            bundleOf(SOURCE.param to HOME.value)
        )
    }

    override fun homeAddDependentDismissed() {
        track(
            HomeEvents.HOME_ADD_DEPENDENT_DISMISSED
        )
    }

    override fun homeOrderFirstRepeat() {
        track(
            HomeEvents.HOME_ORDER_FIRST_REPEAT
        )
    }

    override fun homeOrderFirstRepeatDismissed() {
        track(
            HomeEvents.HOME_ORDER_FIRST_REPEAT_DISMISSED
        )
    }

    override fun homeLinkGP() {
        track(
            HomeEvents.HOME_LINK_GP
        )
    }

    override fun homeLinkGPDismissed() {
        track(
            HomeEvents.HOME_LINK_GP_DISMISSED
        )
    }

    override fun homeAddPharmacy() {
        track(
            HomeEvents.HOME_ADD_PHARMACY
        )
    }

    override fun homeAddPharmacyDismissed() {
        track(
            HomeEvents.HOME_ADD_PHARMACY_DISMISSED
        )
    }

    override fun homeBookService() {
        track(
            HomeEvents.HOME_BOOK_SERVICE
        )
    }

    override fun homeBookServiceDismissed() {
        track(
            HomeEvents.HOME_BOOK_SERVICE_DISMISSED
        )
    }

    override fun homeAddNHSNumber() {
        track(
            HomeEvents.HOME_ADD_NHS_NUMBER
        )
    }

    override fun homeAddNHSNumberDismissed() {
        track(
            HomeEvents.HOME_ADD_NHS_NUMBER_DISMISSED
        )
    }

    /**
     * Invite-friend screen events come from InviteFriendEvent and carry source HOME, while the
     * home card tap and dismiss calls below use HomeEvents without parameters.
     */
    override fun inviteFriendLoaded() {
        track(
            InviteFriendEvent.INVITE_FRIEND_LOADED,
            bundleOf(SOURCE.param to HOME.value)
        )
    }

    override fun inviteFriendShared() {
        track(
            InviteFriendEvent.INVITE_FRIEND_SHARED,
            bundleOf(SOURCE.param to HOME.value)
        )
    }

    override fun homeInviteFriend() {
        track(HomeEvents.HOME_INVITE_FRIEND)
    }

    override fun homeInviteFriendDismissed() {
        track(HomeEvents.HOME_INVITE_FRIEND_DISMISSED)
    }

    override fun reminderCalendar() {
        track(HomeEvents.REMINDER_CALENDAR)
    }

    /**
     * value is passed through untouched, so its format is whatever the caller supplies.
     */
    override fun reminderCalendarSelected(value: String) {
        track(HomeEvents.REMINDER_CALENDAR_SELECTED, bundleOf(VALUE.param to value))
    }

    override fun noReminderForSelectedDate(value: String) {
        track(HomeEvents.NO_REMINDER_FOR_SELECTED_DATE, bundleOf(VALUE.param to value))
    }

    override fun homeTreatment() {
        track(HomeEvents.HOME_TREATMENT)
    }

    override fun homeTreatmentDismiss() {
        track(HomeEvents.HOME_TREATMENT_DISMISS)
    }

    /**
     * Builds the event name from progress through track's String overload, so 3 gives
     * "home_progress_clicked_3". Every distinct progress value yields a separate event name, and
     * none of them has a HomeEvents entry.
     */
    override fun homeProgressClicked(progress: Int) {
        track("home_progress_clicked_$progress")
    }
}
