package com.jalrerel.data.api.anylytics

/**
 * Events of the add-medicine, schedule and reminder flows. Only the string is sent.
 */
enum class MedicineEvents(override val event: String) : BaseEvents {
    ADD_DEPENDENT_STARTED("add_dependent_started"),
    ADD_MEDICINE_STARTED("add_medicine_started"),
    ADD_MEDICINE_STARTED_QUICK_JOURNEY("add_medicine_started_quick_journey"),
    ADD_ANOTHER_MEDICINE_QUICK_JOURNEY("add_another_medicine_quick_journey"),
    MEDICINE_CONFIRMATION("add_medicine_medicine_confirmation"),
    MEDICINE_FORM_LOADED("medicine_form_loaded"),
    MEDICINE_STRENGTH_LOADED("medicine_strength_loaded"),
    MEDICINE_TYPE_SELECTED("medicine_type_selected"),
    BARCODE_FOUND("barcode_found"),
    BARCODE_NOT_FOUND("barcode_not_found"),
    MEDICINE_CYCLE_SELECTED("medicine_cycle_selected"),
    MEDICINE_STRENGTH_SELECTED("medicine_strength_selected"),
    MEDICINE_FORM_SELECTED("medicine_form_selected"),
    MEDICINE_SELECTED_FROM_LIST("medicine_selected_from_list"),
    MEDICINE_END_DATE_SELECTED("medicine_end_date_selected"),
    MEDICINE_END_DATE_CHANGED("medicine_end_date_changed"),
    MEDICINE_ADD_COMPLETED("medicine_add_completed"),
    MEDICINE_ADD_COMPLETED_QUICK_JOURNEY("medicine_add_completed_quick_journey"),
    SELECT_MEDICINE_MANUALLY("select_medicine_manually"),
    MEDICINE_ADDED_MANUALLY("medicine_added_manually"),
    MEDICINE_ADD_FAILED("medicine_add_failed"),
    MEDICINE_ALREADY_EXIST("medicine_already_exist"),
    MEDICINE_SEARCH("medicine_search"),
    MEDICINE_SCAN("medicine_scan"),
    MEDICINE_SCHEDULE_SAVED("medicine_schedule_saved"),
    MEDICINE_REMINDER_STARTED("medicine_reminder_started"),
    MEDICINE_REMINDER_SKIPPED("medicine_reminder_skipped"),
    MEDICINE_REMINDER_SET("medicine_reminder_set"),
    SAVE_NOTE("save_note"),
    MEDICINE_DELETED("medicine_deleted"),
    MEDICINE_VIEW_LOADED("medicine_view_loaded")
}
