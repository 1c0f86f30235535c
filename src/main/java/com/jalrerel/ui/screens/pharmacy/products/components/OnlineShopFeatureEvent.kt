/*
 * A data class, so two rows with the same title, description and image compare equal. Its item
 * type is Item.ONLINE_SHOP.
 */
package com.jalrerel.ui.screens.pharmacy.products.components

import androidx.annotation.DrawableRes
import com.jalrerel.ui.model.Item

/**
 * A list row that advertises the pharmacy's online shop: an optional title, a description and an
 * image.
 */
data class OnlineShopFeatureEvent(
    val title: String?,
    val description: String?,
    @DrawableRes val imageResId: Int
) : Item {
    override fun getItemType(): Int = Item.ONLINE_SHOP
}
