/*
 * Enumerates three click targets with no data attached: FAQ, terms and conditions, and approved
 * online pharmacy.
 */
package com.jalrerel.ui.screens.pharmacy.products

enum class ClickAction {
    FAQ,
    TERMS_AND_CONDITIONS,
    APPROVED_ONLINE_PHARMACY
}
