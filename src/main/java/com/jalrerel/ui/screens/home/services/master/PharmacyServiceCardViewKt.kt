/*
 * Estimates the number of lines a TextView fills, even before it is laid out.
 */
@file:JvmName("PharmacyServiceCardViewKt")

package com.jalrerel.ui.screens.home.services.master

import android.widget.TextView

internal fun TextView.getLines(): Int {
    var result = 0
    // Before layout, lineCount is 0. Then 40 or more characters counts as 2, and shorter or null
    // text counts as 0.
    if (lineCount == 0) {
        text?.length?.also {
            if (it >= 40) {
                result = 2
            }
        }
    } else {
        result = lineCount
    }
    return result
}
