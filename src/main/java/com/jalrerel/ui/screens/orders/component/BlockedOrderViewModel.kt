/*
 * Holds list-item data for blocked medicines: the remedies, details text, action label and an
 * optional click handler. It reports the fixed item type 35.
 */
package com.jalrerel.ui.screens.orders.component

import android.view.View
import com.jalrerel.data.api.model.response.RepeatOrderMedicineResponse
import com.jalrerel.ui.model.Item
import java.util.ArrayList

data class BlockedOrderViewModel(var blockedRemedies: ArrayList<RepeatOrderMedicineResponse>,
                                 val details: String,
                                 val actionText: String,
                                 val clickListener: View.OnClickListener?) : Item {

    override fun getItemType() = 35
}
