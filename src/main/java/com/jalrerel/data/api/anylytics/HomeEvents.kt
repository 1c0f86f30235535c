/*
 * Lists the home screen's event names. Each constant carries the exact string exposed through
 * BaseEvents.event, and HomeAnalyticsImpl passes these constants to track. Renaming a constant
 * leaves the reported name unchanged, while editing a string changes what is reported.
 */
package com.jalrerel.data.api.anylytics

enum class HomeEvents(override val event: String) : BaseEvents {
    HOME_VIEW_LOADED("home_view_loaded"),
    ADD_MEDICINE_STARTED("add_medicine_started"),
    ADD_MEDICINE_STARTED_QUICK_JOURNEY("add_medicine_started_quick_journey"),
    ADD_ANOTHER_MEDICINE_QUICK_JOURNEY("add_another_medicine_quick_journey"),
    /**
     * A single event covers every reminder action; the action and its source are told apart only
     * by the parameters HomeAnalyticsImpl adds.
     */
    MEDICINE_ACTIONED("medicine_actioned"),
    HOME_VIEW_MORE_REMINDER("home_view_more_reminder"),
    MEDICINE_ACTION_MORE("medicine_action_more"),
    MEDICINE_REMINDER_VIEW_ALL("medicine_reminder_view_all"),
    SKIP_REASONS("skip_reasons"),
    SKIP_DOSE_CONFIRMATION("skip_dose_confirmation"),
    /**
     * Sent with the rescheduled time, formatted as a string, under VALUE.
     */
    RESCHEDULE_CONFIRM("reschedule_confirm"),
    APPOINTMENT_ACTION_MORE("appointment_action_more"),
    APPOINTMENT_ACTION("appointment_action"),
    APPOINTMENT_CANCEL_CONFIRMATION("appointment_cancel_confirmation"),
    HOME_VIEW_ALL_APPOINTMENTS("home_view_all_appointments"),
    ADD_DEPENDENT_STARTED("add_dependent_started"),
    HOME_ADD_DEPENDENT_DISMISSED("home_add_dependent_dismissed"),
    HOME_ORDER_FIRST_REPEAT("home_order_first_repeat"),
    HOME_ORDER_FIRST_REPEAT_DISMISSED("home_order_first_repeat_dismissed"),
    HOME_LINK_GP("home_link_gp"),
    HOME_LINK_GP_DISMISSED("home_link_gp_dismissed"),
    HOME_ADD_PHARMACY("home_add_pharmacy"),
    HOME_ADD_PHARMACY_DISMISSED("home_add_pharmacy_dismissed"),
    HOME_BOOK_SERVICE("home_book_service"),
    HOME_BOOK_SERVICE_DISMISSED("home_book_service_dismissed"),
    HOME_ADD_NHS_NUMBER("home_add_nhs_number"),
    HOME_ADD_NHS_NUMBER_DISMISSED("home_add_nhs_number_dismissed"),
    HOME_INVITE_FRIEND("home_invite_friend"),
    HOME_INVITE_FRIEND_DISMISSED("home_invite_friend_dismissed"),
    REMINDER_CALENDAR("reminder_calendar"),
    REMINDER_CALENDAR_SELECTED("reminder_calendar_selected"),
    NO_REMINDER_FOR_SELECTED_DATE("no_reminder_for_selected_date"),
    HOME_TREATMENT("home_treatment"),
    HOME_TREATMENT_DISMISS("home_treatment_dismiss")
}
