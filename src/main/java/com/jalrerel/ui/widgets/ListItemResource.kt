/*
 * Holds a list row built from Resource entries, with a row type that defaults to 7 and a selection
 * flag exposed through SelectableItem.
 */
package com.jalrerel.ui.widgets

import com.jalrerel.ui.model.SelectableItem

data class ListItemResource(
    val resources: MutableList<Resource> = mutableListOf(),
    val type: Int = 7,
    var itemSelected: Boolean = false
) : SelectableItem {

    val resourceFirst get() = resources.firstOrNull()

    val resourceSecond get() = resources.getOrNull(1)

    val resourceLast get() = resources.lastOrNull()

    /**
     * Appends to the backing list and returns this same item so that calls can be chained.
     */
    fun add(resource: Resource): ListItemResource {
        resources.add(resource)
        return this
    }

    override fun getItemType() = type

    override fun isSelected() = itemSelected

    override fun setSelected(selected: Boolean) {
        itemSelected = selected
    }

}
