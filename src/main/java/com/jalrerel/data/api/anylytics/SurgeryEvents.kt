/*
 * Names the GP surgery events sent by SurgeryAnalyticsImpl. Each constant exposes a lower-case
 * snake_case string as the event property that BaseEvents requires.
 */
package com.jalrerel.data.api.anylytics

enum class SurgeryEvents(override val event: String) : BaseEvents {
    /**
     * One event covers both list and map searches; the SOURCE parameter tells them apart.
     */
    GP_SEARCHED("gp_searched"),
    GP_SELECTED("gp_selected"),
    GP_LINKAGE_COMPLETED("gp_linkage_completed"),
    GP_LINKAGE_PROCEED("gp_linkage_proceed"),
    LINKAGE_VIEW_LOADED("linkage_view_loaded"),
    GP_LINKAGE_FAILED("gp_linkage_failed"),
    MEDICINE_SYNC_STARTED("medicine_sync_started"),
    MEDICINE_SYNC_COMPLETED("medicine_sync_completed"),
    GP_LINKAGE_DO_LATER("gp_linkage_do_later"),
    CHANGE_GP_SURGERY("change_gp_surgery"),
    CHANGE_GP_LINKAGE("change_gp_linkage"),
    GP_POD_VIEW_LOADED("gp_pod_view_loaded"),
    DEPENDENT_NOMINATE_GP_SURGERY("dependent_nominate_gp_surgery"),
    DEPENDENT_VIEW_GP_SURGERY("dependent_view_gp_surgery"),
    NOMINATE_GP_SURGERY("nominate_gp_surgery"),
    VIEW_GP_SURGERY("view_gp_surgery"),
}
