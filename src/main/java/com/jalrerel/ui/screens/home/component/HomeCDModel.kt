/*
 * Wraps a mutable item list as one list entry of item type 49.
 */
package com.jalrerel.ui.screens.home.component

import com.jalrerel.ui.model.Item

data class HomeCDModel(
    var items: MutableList<Item>
) : Item {
    override fun getItemType(): Int
        = 49
}
