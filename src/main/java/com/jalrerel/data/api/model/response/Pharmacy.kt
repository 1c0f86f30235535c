/*
 * Picks dark text over an unset (zero) or white primaryColor, and white text otherwise.
 */
package com.jalrerel.data.api.model.response

import com.jalrerel.R
import com.jalrerel.extensions.isWhite

fun Pharmacy.getTextColor(): Int {
    if (primaryColor == 0 || isWhite(primaryColor)) return R.color.dark
    return R.color.white
}

val Pharmacy.textColor: Int
    /**
     * Renamed so the getter's JVM signature does not clash with getTextColor().
     */
    @JvmName("textColorRes") get() = getTextColor()
