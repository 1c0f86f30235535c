/*
 * Holds the fixed event name strings for the NHS login flow, each exposed through the event
 * property that BaseEvents requires. NHSLoginAnalyticsImpl passes these entries to track and reads
 * event directly for the extra provider, so changing a string changes what analytics receives,
 * while renaming an entry only affects code.
 */
package com.jalrerel.data.api.anylytics

enum class NHSLoginEvents(override val event: String) : BaseEvents {
    /**
     * This entry name is camel case unlike the rest, but its string follows the same pattern.
     */
    NHSLoginMedicineStart("nhs_login_medicine_start"),
    NHS_LOGIN_HOME_START("nhs_login_home_start"),
    NHS_LOGIN_GP_DETAIL_START("nhs_login_gp_detail_start"),
    NHS_LOGIN_POPUP_CONTINUE("nhs_login_popup_continue"),
    NHS_LOGIN_CONFIRMATION_VIEW_LOADED("nhs_login_confirmation_view_loaded"),
    /**
     * The NHG_ prefix exists only in the entry name; the string sent still starts with nhs_login.
     */
    NHG_LOGIN_CONFIRMATION_PROCEED("nhs_login_confirmation_proceed"),
    NHG_LOGIN_CANCEL("nhs_login_cancel"),
    NHS_LOGIN_LINKAGE_COMPLETED("nhs_login_linkage_completed"),
    NHS_LOGIN_CONFIRMATION_VIEW_SKIPPED("nhs_login_confirmation_view_skipped"),
    NHS_LOGIN_CONTINUE_WITH("nhs_login_continue_with"),
    NHS_LOGIN_LOGGED_IN("nhs_login_logged_in"),
    NHS_LOGIN_ACCOUNT_CREATED("nhs_login_account_created"),
    NHS_LOGIN_HOME_MIG_START("nhs_login_home_mig_start"),
    NHS_LOGIN_MIG_OPTIONAL_POPUP("nhs_login_mig_optional_popup"),
    NHS_LOGIN_MIG_OPTIONAL_START("nhs_login_mig_optional_start"),
    NHS_LOGIN_MIG_OPTIONAL_LATER("nhs_login_mig_optional_later"),
    NHS_LOGIN_MIG_MANDATORY_POPUP("nhs_login_mig_mandatory_popup"),
    NHS_LOGIN_MIG_MANDATORY_START("nhs_login_mig_mandatory_start")
}
