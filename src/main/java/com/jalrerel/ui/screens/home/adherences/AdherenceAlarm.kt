/*
 * Pairs an alarm key with a patient adherence as a selectable list item of type 6, with a mutable
 * selection flag.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.ui.model.SelectableItem

data class AdherenceAlarm(val alarmKey: AdherenceAlarmKey,
                          val adherence: PatientAdherence) : SelectableItem {
    /**
     * Because it is declared in the class body, this flag is not part of equals, hashCode or copy,
     * and a copy starts unselected.
     */
    private var selected: Boolean = false

    override fun isSelected() = selected

    override fun setSelected(isSelected: Boolean) {
        selected = isSelected
    }

    override fun getItemType(): Int {
        return 6
    }
}
