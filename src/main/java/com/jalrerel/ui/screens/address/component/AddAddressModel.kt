/*
 * Holds a title and click listener for a list item whose type is reported as -2.
 */
package com.jalrerel.ui.screens.address.component

import android.view.View

import com.jalrerel.ui.model.Item

data class AddAddressModel(
    val title: String,
    val onClickListener: View.OnClickListener
) : Item {
    override fun getItemType(): Int = -2
}
