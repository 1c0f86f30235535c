/*
 * Immutable list row holding a title, a description, an integer progress and an icon resource that
 * defaults to a home drawable; it reports item type 59.
 */
package com.jalrerel.data.api.model.response

import androidx.annotation.DrawableRes
import com.jalrerel.R
import com.jalrerel.ui.model.Item

data class OrderProgressItem(
    val title: CharSequence,
    val description: CharSequence,
    val progress: Int,
    @DrawableRes val icon: Int = R.drawable.ic_home_add_medicine
) : Item {

    override fun getItemType(): Int =
        59
}
