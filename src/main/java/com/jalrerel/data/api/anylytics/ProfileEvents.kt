/*
 * Lists every profile-related event constant that ProfileAnalyticsImpl hands to track. Each
 * constant carries a lower-case snake_case string through the event property that BaseEvents
 * requires. The string, not the constant name, is the event value, so renaming a constant leaves
 * that value unchanged, while editing a string changes it at every call site that uses the
 * constant.
 */
package com.jalrerel.data.api.anylytics

enum class ProfileEvents(override val event: String) : BaseEvents {
    MYDETAILS_START_CHANGE_AVATAR("mydetails_start_change_avatar"),
    MYDETAILS_CHANGE_EMAIL("mydetails_change_email"),
    MYDETAILS_CHANGE_PASSWORD("mydetails_change_password"),
    MYDETAILS_SAVE("mydetails_save"),
    MYDETAILS_VIEW_NHS_NUMBER_INFO("mydetails_view_nhs_number_info"),
    ADDRESSES_ADD_NEW("addresses_add_new"),
    ADDRESSES_REMOVE("addresses_remove"),
    ADD_ADDRESS_MANUALLY("add_address_manually"),
    ADDRESSES_EDIT_ADDRESS("addresses_edit_address"),
    DEPENDENT_CHANGE_DETAILS("dependent_change_details"),
    DEPENDENT_CHANGE_ADDRESS("dependent_change_address"),
    DEPENDENT_CHANGE_EXEMPTIONS("dependent_change_exemptions"),
    DEPENDENT_REMOVE_PROFILE("dependent_remove_profile"),
    EXEMPTION_LOCATION("exemption_location"),
    EXEMPTION_TYPE("exemption_type"),
    EXEMPTION_CERTIFICATE_UPLOAD_SUCCESS("exemption_certificate_upload_success"),
    EXEMPTION_REMOVE("exemption_remove"),
    PROFILE_MED_ALARM_NOTIFICATION("profile_med_alarm_notification"),
    PROFILE_EOD_ADHERENCE_ALARM_NOTIFICATION("profile_eod_adherence_alarm_notification"),
    PROFILE_SET_ALARM_TIME("profile_set_alarm_time"),
    PROFILE_MEDICINE_SKIP_NOTES("profile_medicine_skip_notes"),
    PROFILE_CUSTOMER_SUPPORT("profile_customer_support"),
    MY_DETAILS("my_details"),
    ADDRESSES("addresses"),
    CHANGE_EXEMPTIONS("change_exemptions"),
    ABOUT_LEGAL("about_legal"),
    NOTIFICATIONS("notifications"),
    CUSTOMER_SUPPORT("customer_support"),
    LOGOUT("logout"),
    PROFILE_ABOUT_LEGAL("profile_about_legal"),
    /**
     * The MYPROFILE_ constants map to mydetails_ strings, so their constant names and event values
     * differ; search by the string when tracing one of these events.
     */
    MYPROFILE_CHANGE_FIRSTNAME("mydetails_change_firstname"),
    MYPROFILE_CHANGE_LASTNAME("mydetails_change_lastname"),
    MYPROFILE_CHANGE_TELEPHONE("mydetails_change_telephone"),
    MYPROFILE_CHANGE_NHS_NUMBER("mydetails_change_nhs_number"),
    MYPROFILE_CHANGE_DOB("mydetails_change_dob"),
    MYPROFILE_CHANGE_GENDER("mydetails_change_gender"),
}
