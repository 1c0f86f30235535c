/*
 * A Parcelable dose taken at a time of day, with a quantity and a unit type for display. Equality
 * and hashing look only at the time, so two doses at the same time are equal even when their
 * quantities differ.
 */
package com.jalrerel.ui.screens.medicines

import android.os.Parcelable

import com.jalrerel.utils.FormatUtils
import com.jalrerel.utils.TimeUtils

import kotlinx.parcelize.Parcelize

import org.joda.time.LocalTime

@Parcelize
data class DoseTime(
    var local: LocalTime,
    var quantity: Float,
    var mappedType: MappedType = MappedType("Dose", "Doses")
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        return if (other is DoseTime) {
            other.local == local
        } else false
    }

    /**
     * Seconds since midnight, with the milliseconds cut off by integer division; for example,
     * 08:30 gives 30600.
     */
    fun toLocalTime() = local.millisOfDay / 1000
    fun toDisplayTime(): String = TimeUtils.asTimeText(local)

    override fun hashCode(): Int {
        return local.hashCode()
    }

    fun toDisplayDoseQuantity(): String = FormatUtils.cleanFloat(quantity) + " " + getTypeText(quantity, mappedType)
}
