package com.jalrerel.ui.screens.home.component

import com.jalrerel.ui.model.Item

data class HomeCDModel(
    var items: List<Item>
) : Item {
    /**
     * Same type for every instance, whatever the items hold.
     */
    override val itemType: Int
        get() = 49
}
