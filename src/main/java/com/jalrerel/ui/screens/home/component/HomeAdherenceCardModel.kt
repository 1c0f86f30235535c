/*
 * Immutable list item that holds a titled group of adherence records with a count and one action.
 */
package com.jalrerel.ui.screens.home.component

import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.home.adherences.EventAction

@Deprecated("PatientAdhereces used directly on home")
data class HomeAdherenceCardModel(
    val title: String,
    val count: Int,
    val adherenceList: List<PatientAdherence>,
    val actionText: String,
    val action: EventAction
) : Item {
    /**
     * Fixed type code that identifies this item kind.
     */
    override fun getItemType(): Int
        = 6
}
