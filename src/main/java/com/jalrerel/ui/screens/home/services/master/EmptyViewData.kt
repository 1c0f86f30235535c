/*
 * Carries the message and button flag for an empty-state list row.
 */
package com.jalrerel.ui.screens.home.services.master

import com.jalrerel.ui.model.Item

data class EmptyViewData(
    val text: CharSequence?,
    val buttonVisibility: Boolean = true
) : Item {
    override fun getItemType(): Int
        = 46
}
