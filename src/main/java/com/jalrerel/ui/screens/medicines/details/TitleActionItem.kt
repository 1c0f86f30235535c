/*
 * List row carrying a title, an optional action label and a click listener; getItemType always
 * returns 1.
 */
package com.jalrerel.ui.screens.medicines.details

import android.view.View

import com.jalrerel.ui.model.Item

data class TitleActionItem(
    val title: String,
    val actionText: String = "",
    val onActionListener: View.OnClickListener? = null
) : Item {

    override fun getItemType(): Int {
        return 1
    }
}
