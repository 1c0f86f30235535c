/*
 * Holds a medicine dosing schedule (dose amount, dose times, day pattern and cycle start date) and
 * passes it between Android components as a Parcelable. The text properties build display strings
 * from these stored fields.
 */
package com.jalrerel.ui.screens.medicines

import android.os.Parcel
import android.os.Parcelable
import com.jalrerel.extensions.asDayMonthTextYear
import com.jalrerel.extensions.localDateTime
import com.jalrerel.utils.TimeUtils
import org.joda.time.DateTime

data class ScheduleInput(
    var dose: Float = 1f,
    var times: ArrayList<DoseTime> = ArrayList(),
    var days: Days = Days(Frequency.DAILY),
    var cycleStartDate: DateTime? = TimeUtils.nowUTCLocal().withTimeAtStartOfDay()
) : Parcelable {
    /**
     * Reads must mirror writeToParcel exactly: the float dose, then a count followed by that many
     * DoseTime entries, then the Days object, then the serialized date. Changing one side needs
     * the same change on the other.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        arrayListOf<DoseTime>().apply {
            repeat(parcel.readInt()) {
                // A null DoseTime entry fails here with a NullPointerException rather than being
                // skipped.
                add(parcel.readParcelable<DoseTime>(DoseTime::class.java.classLoader)!!)
            }
        },
        parcel.readParcelable<Days>(ScheduleInput::class.java.classLoader) as Days,
        parcel.readSerializable() as DateTime?
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(dose)
        parcel.writeInt(times.size)
        times.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeParcelable(days, flags)
        parcel.writeSerializable(cycleStartDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Falls back to midnight of the current local day when no start date was set, so callers
     * always get a non-null date.
     */
    fun getCycleStartDateSafe(): DateTime {
        return cycleStartDate ?: TimeUtils.nowUTCLocal().withTimeAtStartOfDay()
    }

    val cycleStartDateText: String get() {
        return getCycleStartDateSafe().localDateTime().asDayMonthTextYear()
    }

    val timesInstruction: String get() = "${times.size} ${getTypeText(times.size.toFloat(), MappedType("Time", "Times"))}"

    companion object CREATOR : Parcelable.Creator<ScheduleInput> {
        override fun createFromParcel(parcel: Parcel): ScheduleInput {
            return ScheduleInput(parcel)
        }

        override fun newArray(size: Int): Array<ScheduleInput?> {
            return arrayOfNulls(size)
        }
    }
}
