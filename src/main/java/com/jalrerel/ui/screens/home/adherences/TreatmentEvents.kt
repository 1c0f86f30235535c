/*
 * Wraps treatment event view models as one list item with fixed type 43.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.ui.model.Item

data class TreatmentEvents(val events: List<TreatmentEventsViewModel>) : Item {

    override fun getItemType(): Int
        = 43
}
