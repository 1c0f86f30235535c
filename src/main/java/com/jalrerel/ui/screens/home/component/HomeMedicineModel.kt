/*
 * Data for one home medicine card: a description, an action label and a callback, which does
 * nothing by default.
 */
package com.jalrerel.ui.screens.home.component

import com.jalrerel.ui.model.Item

data class HomeMedicineModel(
    val description: String,
    val actionText: String,
    val action: () -> Unit = {},
) : Item {
    override fun getItemType(): Int = 11
}
