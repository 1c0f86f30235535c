/*
 * Provides extensions that turn Joda DateTime values into display text, such as weekday names,
 * ordinal days ("5th"), "Today"/"Tomorrow" labels and ready-time ranges, and also handle ages, day
 * counts and zone conversions. Most text goes through format, which builds a new formatter from a
 * pattern on each call and prints in the value's own zone. The ready-time helpers nest:
 * expectedBinding picks the wording, expectedTime or expectedDate builds the range, and
 * asDeliveryDate labels each end. The "today" checks read the current clock, so results change
 * from day to day.
 */
package com.jalrerel.extensions

import android.text.format.DateUtils
import com.jalrerel.utils.TimeUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatterBuilder

fun DateTime.shortWeekDay(): String = toString("EEE")

fun DateTime.weekDay(): String = toString("EEEE")

fun DateTime.isAboutToRefill(): Boolean {
    // Compares start-of-day millis, so this is true for any date up to seven days after today,
    // including every past date; the left side takes the start of day in this value's zone, the
    // right side in UTC.
    return this.withTimeAtStartOfDay().millis <= TimeUtils.nowUTC().plusDays(7).withTimeAtStartOfDay().millis
}


/**
 * Whole years between this date and now in the default Calendar zone; the year is reduced by one
 * until the birthday has come around, e.g. born 20 Jun 2000 and today 10 Jun 2024 gives 24, then
 * 23.
 */
val DateTime.age: Int get() {
    val birthDate = Calendar.getInstance()
    val today = Calendar.getInstance()
    birthDate.time = this.toDate()
    val year =  birthDate.get(Calendar.YEAR)
    val month = birthDate.get(Calendar.MONTH)
    val day =  birthDate.get(Calendar.DAY_OF_MONTH)

    val dateOfBirth = Calendar.getInstance()
    // Only the year, month and day are copied and compared, so the current time of day left on
    // this Calendar has no effect on the result.
    dateOfBirth.set(year, month, day)
    var age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR)

    if (today.get(Calendar.MONTH) == dateOfBirth.get(Calendar.MONTH)) {
        if (today.get(Calendar.DAY_OF_MONTH) < dateOfBirth.get(Calendar.DAY_OF_MONTH)){
            age--
        }
    } else if (today.get(Calendar.MONTH) < dateOfBirth.get(Calendar.MONTH)) {
        age--
    }

    return age
}

val DateTime.asDayMonthShortText: String
    get() = format( "dd, MMM")


fun DateTime.shortDay(): String {
    return when {
        DateUtils.isToday(millis) -> "Today"
        // Moving this value back one day lands on today only when it is tomorrow, e.g. 5 Mar minus
        // 1 is 4 Mar, which is today on 4 Mar.
        DateUtils.isToday(minusDays(1).millis) -> "Tomorrow"
        else -> shortWeekDay()
    }
}

fun DateTime.day(): String {
    return when {
        DateUtils.isToday(millis) -> "Today"
        DateUtils.isToday(minusDays(1).millis) -> "Tomorrow"
        else -> weekDay()
    }
}

fun DateTime.toDateString(): String {
    // Produces text such as "5 Mar 2024".
    return String.format("${dayOfMonth().get()} " + format("MMM yyyy"))
}

fun DateTime.toOrdinalDayDate(): String {
    // Produces text such as "Tuesday, 5th Mar 2024".
    return String.format("${weekDay()}, " + "${ordinalDay()} " + format("MMM yyyy"))
}

fun DateTime.toOrdinalDayMonth(): String {
    return String.format("${ordinalDay()} " + "%s", format("MMMM"))
}

fun DateTime.toTimeDayDateMonth(): String {
    // Produces text such as "09:30 AM Tuesday, 5th March".
    return String.format(format("hh:mm a EEEE,") + " %s", toOrdinalDayMonth())
}

fun DateTime.toOrdinalDayMonthExact(): String {
    return String.format("${ordinalDay()} " + format("MMMM"))
}

fun DateTime.toTimeDayDateMonth(timezone: String?): String {
    return String.format(format("hh:mm a EEEE,") + " %s", toOrdinalDayMonthExact())
}

fun DateTime.asDeliveryDate(withTime: Boolean = true): String {
    return if (withTime){
            when {
                // Gives "Today 09:30 AM"; a date that is neither today nor tomorrow gives "Tuesday
                // 5th Mar 09:30 AM".
                DateUtils.isToday(millis) -> "Today " + asTimeText()
                DateUtils.isToday(minusDays(1).millis) -> "Tomorrow " + asTimeText()
                else -> weekDay() + " " + ordinalDay() + " " + format("MMM hh:mm a")
            }
        }else {
            when {
                DateUtils.isToday(millis) -> "Today"
                DateUtils.isToday(minusDays(1).millis) -> "Tomorrow"
                else -> weekDay() + " " + ordinalDay() + " " + format("MMM")
            }
        }
}

fun DateTime.expectedTime(end: DateTime, withTime: Boolean): String {
    // When both ends fall on one calendar date, the day is named once and only the times form the
    // range; otherwise each end is labelled in full and the two are joined with " to ".
    return if (withTime) if (isSameDate(end)){
            when {
                isSameDate(DateTime.now()) -> "Today "+ asTimeText() + " to " + end.asTimeText()
                DateTime.now().isSameDate(minusDays(1))  -> "Tomorrow " + asTimeText() + " to " + end.asTimeText()
                else -> weekDay() + " " + ordinalDay() + " " + format("MMM hh:mm a") + " to " + end.asTimeText()
            }
        }
        else asDeliveryDate(withTime) + " to " + end.asDeliveryDate(withTime)
    else
        expectedDate(end)
}

fun DateTime.expectedDate(end: DateTime): String {
    return if (isSameDate(end)){
        when {
            isSameDate(DateTime.now()) -> "Today"
            DateTime.now().isSameDate(minusDays(1))  -> "Tomorrow"
            else -> weekDay() + " " + ordinalDay() + " " + format("MMM")
        }
    }
    else asDeliveryDate(false) + " to " + end.asDeliveryDate(false)
}

fun DateTime?.expectedBinding(end: DateTime?, withTime: Boolean): String
    = if (this != null && end != null) {
    if (isSameDate(end)) "Expected to be ready by " + expectedTime(end, withTime)
    else "Expected to be ready between " + expectedTime(end, withTime)
}
    else if (this != null) "Expected to be ready by " + this.asDeliveryDate(withTime)
    else if (end != null) "Expected to be ready by " + end.asDeliveryDate(withTime)
    else ""

fun DateTime.isSameDate(other: DateTime): Boolean {
    // Compares the year, month and day fields in each value's own zone, not the instants, so two
    // values at one moment in different zones can differ.
    return year().get() == other.year().get() && monthOfYear().get() == other.monthOfYear().get() && dayOfMonth().get() == other.dayOfMonth().get()
}

fun DateTime.asDeliveryDisplayDate(): String {
    return shortDay() + " ${ordinalDay()} " + format("MMM yyyy")
}

fun DateTime.asTimeText(): String {
    return format("hh:mm a")
}

fun DateTime.ordinalDay(): String {
    val day = dayOfMonth().get()
    // Days 11, 12 and 13 are not listed, so they get "th": 22 gives "22nd" and 12 gives "12th".
    val suffix = when(day) {
        1 , 21, 31 -> "st"
        2, 22 -> "nd"
        3, 23 -> "rd"
        else -> "th"
    }

    return "$day$suffix"
}


fun DateTime.format(pattern: String = "dd/MM/yyyy hh:mm a", bestPattern: Boolean = true, convertLocal: Boolean = false): String {
    // No locale is set on the formatter, so month and day names follow the formatter's default.
    val formatter = DateTimeFormatterBuilder().appendPattern(pattern).toFormatter()
    return formatter.print(this)
}

/**
 * Integer division drops any partial second.
 */
fun DateTime.epochSeconds() = millis / 1000

/**
 * Counts only whole days between this value and now.
 */
fun DateTime.daysAgo() = Days.daysBetween(this, DateTime.now()).days

/**
 * Adds one so both end days are counted, e.g. yesterday gives 2.
 */
fun DateTime.dayDifferenceIncluding() = Days.daysBetween(this, DateTime.now()).days + 1

fun DateTime.futureDaysIncluding() = futureDays() + 1

/**
 * Negative when this value is in the past.
 */
fun DateTime.futureDays() = Days.daysBetween(DateTime.now(), this).days

fun DateTime.asScheduleDate(): String {
    return when {
        DateUtils.isToday(millis) -> "Today ${asDateYear()}"
        DateUtils.isToday(minusDays(1).millis) -> "Tomorrow ${asDateYear()}"
        else -> weekDay() + " ${asDateYear()}"
    }
}

fun DateTime.asDayMonthYear(): String = format("dd/MM/yyyy")

fun DateTime.asDateYear(): String = format("dd MMM")

fun DateTime.asTimeDateYear(): String = format("hh:mm a dd MMM yyyy")

fun DateTime.asDayMonthTextYear(): String = format( "dd MMM yyyy")

fun DateTime.asDayMonthText(): String = format( "dd MMMM")

/**
 * Sets the time to the last millisecond of the day.
 */
fun DateTime.withEndOfDay() = withTime(23, 59, 59, 999)

fun nowUTC() = DateTime.now(DateTimeZone.UTC)

fun DateTime.utc() = toDateTime(DateTimeZone.UTC)

fun DateTime.isToday() = TimeUtils.isToday(this)

fun DateTime.localDateTime() = toDateTime(DateTimeZone.getDefault())

fun nowLocal() = TimeUtils.nowUTCLocal()

fun DateTime.asLocal() = toDateTime(DateTimeZone.getDefault())

fun DateTime.withDateStartOfDay() = toUTC().withTimeAtStartOfDay()

fun DateTime.convertToLocal() = TimeUtils.convertToLocal(this)

fun DateTime.toUTC() = TimeUtils.convertToUTC(this)

fun Date.toString(format: String): String?  = try {
        // Names are written in English; an invalid pattern throws, which is caught, and null is
        // returned.
        SimpleDateFormat(format, Locale.ENGLISH).format(this)
    } catch (ignored: Exception) {
        null
    }

fun Date.toStringISOFormat() =  toString("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

fun Date?.toDateTime() = if (this != null) {
    DateTime(time)
}
else null

/**
 * A null zone becomes an empty ID, and TimeZone.getTimeZone returns GMT for IDs it does not
 * recognise; withMillis keeps that zone.
 */
fun Long.toDateTime(zone: String?) = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone(zone ?: ""))).withMillis(this)

fun LocalTime.isBetween(start: LocalTime, end: LocalTime, includes: Boolean = true): Boolean {
    // With includes false the range is open, so 09:00 is not between 09:00 and 17:00; with true
    // both ends count.
    return if (!includes) {
        isAfter(start) && isBefore(end)
    } else {
        (isEqual(start) || isAfter(start)) && (isEqual(end) || isBefore(end))
    }
}
