/*
 * Data for an orders card; the caller supplies the list item type.
 */
package com.jalrerel.ui.screens.home.component

import android.view.View
import com.jalrerel.ui.model.Item

data class HomeOrdersCardViewModel(
    val title: String,
    val details: String,
    val type: Int,
    val onClickListener: View.OnClickListener? = null
) : Item {
    override fun getItemType() = type
}
