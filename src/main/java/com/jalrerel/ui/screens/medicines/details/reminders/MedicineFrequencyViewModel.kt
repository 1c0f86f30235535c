/*
 * Carries what MedicineFrequencyView binds: an optional medicine, a title, the selected frequency
 * and a listener. Its type serves as the row type.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.medicines.Frequency

data class MedicineFrequencyViewModel(
    val medicine: Medicine?,
    var title: String,
    var frequency: Frequency,
    var onActionListener: OnActionListener<Any>,
    var type: Int
): Item {
    /**
     * Returns type unchanged.
     */
    override fun getItemType(): Int {
        return type
    }

}
