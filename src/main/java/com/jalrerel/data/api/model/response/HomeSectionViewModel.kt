/*
 * Wraps a home section for display; its item type is whatever int is passed as type, so each
 * section can choose its own layout.
 */
package com.jalrerel.data.api.model.response

import com.jalrerel.ui.model.Item

data class HomeSectionViewModel(
    val title: String?,
    val type: Int,
    val items: List<Item> = emptyList(),
    val action: String? = null,
    val actionIcon: String? = null,
    val isAvailable: Boolean = true
) : Item {
  override fun getItemType(): Int {
    return type
  }
}
