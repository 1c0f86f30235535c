/*
 * Groups several action events into one list item reporting adapter type 25, the same as a
 * non-large single event.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.ui.model.Item

data class ActionEvents(
    val actionEvents: List<ActionEventViewModel>
) : Item {
    override fun getItemType(): Int
        = 25
}
