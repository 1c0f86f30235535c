/*
 * Holds the three strings a ButtonCardView shows; getItemType returns 0 for every instance.
 */
package com.jalrerel.ui.screens.pharmacy.search.components

import com.jalrerel.ui.model.Item

data class ButtonCardViewModel(
    val title: String,
    val details: String,
    val buttonText: String,
) : Item {
    override fun getItemType(): Int = 0
}
