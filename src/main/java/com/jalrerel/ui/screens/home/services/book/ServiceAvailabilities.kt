/*
 * Splits one day's slots into morning, afternoon and evening lists under a header, and shows as a
 * single list item of type 9.
 */
package com.jalrerel.ui.screens.home.services.book

import com.jalrerel.data.api.model.response.ServiceAvailability
import com.jalrerel.ui.model.Item

data class ServiceAvailabilities(
    val headerTitle: String,
    var morning: List<ServiceAvailability> = ArrayList(),
    var afternoon: List<ServiceAvailability> = ArrayList(),
    var evening: List<ServiceAvailability> = ArrayList()
) : Item {

    /**
     * Each read builds a new list in the order morning, afternoon, evening.
     */
    val items: List<ServiceAvailability>
        get() = morning.toMutableList().apply {
            addAll(afternoon)
            addAll(evening)
        }.toList()

    // Any item of the same item type counts as equal
    override fun equals(other: Any?): Boolean {
        val item = other as? Item
        return item != null && item.itemType == itemType
    }

    /**
     * Using only the item type keeps hashCode consistent with the type-only equals above.
     */
    override fun hashCode(): Int {
        return itemType
    }

    override fun getItemType(): Int
        = 9

}
