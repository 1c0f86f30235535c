/*
 * Picks a slot cell's background: the given primary colour when the slot is selected, otherwise
 * white when it is available and grey when it is not.
 */
@file:JvmName("ServiceSlotsViewKt")

package com.jalrerel.ui.screens.home.services.book

import android.content.Context

import com.jalrerel.R
import com.jalrerel.data.api.model.response.ServiceAvailability

internal fun ServiceAvailability.background(context: Context, primaryColor: Int): Int {
    var color = primaryColor
    if (isSelected.not()) {
        color = if (isAvailable) {
            context.getColor(R.color.white)
        } else {
            context.getColor(R.color.greyCardDisabledBackground)
        }
    }
    return color
}
