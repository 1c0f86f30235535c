/*
 * Holds a generic list row made of text values, resources, optional click handlers, a row type and
 * a selection flag, all exposed through SelectableItem.
 */
package com.jalrerel.ui.widgets

import android.view.View

import com.jalrerel.ui.model.SelectableItem

@Deprecated(message = "Use ListItemResource")
data class ListItem(
    val values: List<CharSequence> = emptyList(),
    val type: Int = 7,
    var itemSelected: Boolean = false,
    val clickListener: View.OnClickListener? = null,
    val clickListeners: List<View.OnClickListener>? = null,
    val resources: List<Resource> = emptyList()
) : SelectableItem {

    /**
     * These accessors return null when the list is too short; with a single element, first and
     * last return the same entry.
     */
    val valueFirst get() = values.firstOrNull()

    val valueSecond get() = values.getOrNull(1)

    val valueLast get() = values.lastOrNull()

    val resourceFirst get() = resources.firstOrNull()

    val resourceSecond get() = resources.getOrNull(1)

    val resourceLast get() = resources.lastOrNull()

    override fun getItemType() = type

    override fun isSelected() = itemSelected

    override fun setSelected(selected: Boolean) {
        itemSelected = selected
    }
}
