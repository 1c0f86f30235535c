/*
 * A list row model implementing `SelectableItem`. It holds start, end and top drawables, start and
 * end text, a click listener and an optional `Bundle`. It reports `type` as its item type and
 * keeps its selection state in `itemSelected`.
 */
package com.jalrerel.ui.widgets

import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.ui.model.SelectableItem

data class Resource(
    val value: ResourceString,
    val valueEnd: ResourceString? = null,
    val start: ResourceDrawable? = null,
    var end: ResourceDrawable? = null,
    val top: ResourceDrawable? = null,
    val clickListener: View.OnClickListener? = null,
    val type: Int = 7,
    var itemSelected: Boolean = false,
    var data: Bundle? = null
) : SelectableItem {
    override fun getItemType(): Int = type

    override fun isSelected(): Boolean = itemSelected

    override fun setSelected(selected: Boolean) {
        itemSelected = selected
    }

    /**
     * Mutates `end` on this same instance and returns it, so it can be chained after construction.
     * Because `end` is a data class property, this also changes `equals` and `hashCode`.
     */
    fun withEndArrow(tintColor: Int? = R.color.textColorSecondaryGray): Resource {
        end = ResourceDrawable(drawableRes = R.drawable.ic_arrow_filled_right, tintColor = tintColor)
        return this
    }
}
