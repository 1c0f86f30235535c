/*
 * Holds one OTC entry shown in the home list, always reporting item type 42 and defaulting its
 * placeholder to a heart drawable.
 */
package com.jalrerel.data.api.model.response

import com.jalrerel.R
import com.jalrerel.ui.model.Item

data class HomeOTCItem(
    val pharmacyId: String?,
    val organisation: String?,
    val sellerId: String?,
    val title: String,
    val icon: String?,
    val placeHolder: Int = R.drawable.ic_heart
) : Item {
  override fun getItemType(): Int {
    return 42
  }
}
