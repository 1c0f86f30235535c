/*
 * Room stores a Date as its epoch milliseconds in a Long column, and null maps to null in both
 * directions.
 */
package com.jalrerel.data.converter

import androidx.room.TypeConverter
import java.util.Date

class DateTypeConverter {
    @TypeConverter
    fun toInstant(timestamp: Long?): Date? {
        return timestamp?.let { Date(it) }
    }

    @TypeConverter
    fun toString(date: Date?): Long? {
        return date?.time
    }
}
