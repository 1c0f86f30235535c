/*
 * Carries the title, details, optional telephone and optional click listener that PodView.bind
 * shows, as an Item with a fixed type value.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.view.View

import com.jalrerel.ui.model.Item

data class PodViewModel(val title: String,
                        val details: String,
                        val podTelephone: String?,
                        val clickListener: View.OnClickListener?) :
    Item {
    override fun getItemType(): Int = 34
}
