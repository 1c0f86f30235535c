/*
 * Day-of-week schedule pattern: a Days subclass fixed to DAYS_OF_WEEK that stores the selected
 * weekdays as numbers 1 to 7, with Monday as 1, and renders them as a readable list. Parcelling
 * writes only the count and the numbers.
 */
package com.jalrerel.ui.screens.medicines

import android.os.Parcel
import android.os.Parcelable

data class WeekDays(var days: ArrayList<Int> = ArrayList()) : Days(Frequency.DAYS_OF_WEEK), Parcelable {

    val weekDays: Array<String> = arrayOf(
        "Monday",
        "Tuesday",
        "Wednesday",
        "Thursday",
        "Friday",
        "Saturday",
        "Sunday"
    )

    constructor(parcel: Parcel) : this(
        arrayListOf<Int>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readInt())
            }
        }
    ) {
    }

    /**
     * Position is compared with the stored day numbers, so it must use the same 1-based numbering.
     */
    fun isSelected(position: Int): Boolean {
        return days.contains(position)
    }

    /**
     * Sorts days in place, so reading this property reorders the stored list. Each value must be 1
     * to 7 or indexing weekDays throws. For days [5, 1, 3] the result is "Monday, Wednesday &
     * Friday". A single day gives just its name, and an empty list gives an empty string.
     */
    override val instruction: String get() {
        days.sort()
        var instructions = ""
        days.forEachIndexed { index, day ->
            instructions = if (instructions.isNotEmpty()) {
                if (days.size > 1 && index == days.size - 1) {
                    "$instructions & ${weekDays[day - 1]}"
                } else {
                    "$instructions, ${weekDays[day - 1]}"
                }

            } else {
                weekDays[day - 1]
            }
        }
        return instructions
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(days.size)
        days.forEach {
            parcel.writeInt(it)
        }
    }

    companion object CREATOR : Parcelable.Creator<WeekDays> {
        override fun createFromParcel(parcel: Parcel): WeekDays {
            return WeekDays(parcel)
        }

        override fun newArray(size: Int): Array<WeekDays?> {
            return arrayOfNulls(size)
        }
    }
}
