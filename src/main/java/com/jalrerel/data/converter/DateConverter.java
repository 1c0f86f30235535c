/*
 * Room converters between DateTime and epoch milliseconds. Reading checks the class name three
 * frames up the call stack: appointment DAO code gets a plain DateTime, and everything else goes
 * through TimeUtils.toUTC. Writing keeps only the milliseconds, so the zone is not stored.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.jalrerel.utils.TimeUtils;

import org.joda.time.DateTime;

public class DateConverter {
    @TypeConverter
    public static DateTime toDate(Long timestamp) {
        try {

            // appointment rows keep their own time zone instead of being converted to UTC
            if (Thread.currentThread().getStackTrace()[3].getClassName().toLowerCase().contains("Appointments_Impl".toLowerCase()))
                return timestamp == null ? null : new DateTime(timestamp);

        }catch (Exception e){
            // A failure while reading the stack is printed, and the value then falls through to
            // the UTC path.
            e.printStackTrace();
        }

        return timestamp == null ? null : TimeUtils.toUTC(new DateTime(timestamp));
    }

    @TypeConverter
    public static Long toTimestamp(DateTime date) {
        return date == null ? null : date.getMillis();
    }
}
