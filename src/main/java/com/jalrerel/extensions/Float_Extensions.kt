package com.jalrerel.extensions

import com.jalrerel.utils.FormatUtils
import java.util.Locale

/**
 * Masking drops the alpha byte, and the hex is padded to six digits, so 0xFF00FF00 gives
 * "#00ff00".
 */
fun Int.getHexColor() = String.format("#%06x", this and 0xffffff)

fun Float.cleanFloat() : String = if(FormatUtils.truncatingRemainder(this)==0f) String.format(Locale.getDefault(), "%.0f", this)
else String.format(Locale.getDefault(), "%.1f", this)

val Double?.safe: Double
        get() {
            return this ?: 0.0
        }

fun Float.integer(): Int {
    return toInt()
}

/**
 * A missing value counts as 0.
 */
@JvmName("getSafeOf")
fun getSafe(value: Double?): Double = value ?: 0.0
