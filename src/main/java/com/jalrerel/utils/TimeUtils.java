/*
 * Static helpers that convert between Joda `DateTime`/`LocalDate`/`LocalTime`, `java.util.Date`,
 * epoch numbers and display text, and that build spinner date-picker dialogs. No state is kept
 * beyond the pattern constants; every call builds a fresh formatter. Most "now" and future/past
 * checks go through `nowUTC`, and since Joda compares instants, the zone of "now" does not change
 * those results. Several converters format a value as text in one zone and parse it back in
 * another, which moves the wall-clock reading to a new instant and keeps only minute precision.
 * The dialog builders funnel into `datePickerDialog`, which takes 1-based Joda months and hands
 * zero-based months to the picker.
 */
package com.jalrerel.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.jalrerel.R;
import com.jalrerel.base.ui.BaseActivity;
import com.jalrerel.extensions.DateExtensionsKt;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormat;

public class TimeUtils {

    public static final String hh_mm_ss = "HH:mm:ss";
    /**
     * A 12-hour pattern with an AM/PM marker and no seconds, so any value round-tripped through it
     * loses its seconds and milliseconds.
     */
    public static final String FORMAT_DD_MM_YYYY_HH_MM_SS = "dd-MM-yyyy hh:mm a";
    /**
     * A 24-hour pattern, e.g. 14:30 on 5 March 2024 prints as 05/03/2024 14:30.
     */
    public static final String FORMAT_DD_MM_YYYY_HH_MM_24 = "dd/MM/yyyy HH:mm";
    public static final String hh_mm = "HH:mm";
    /**
     * Prints, for example, Tue 05 Mar, 02:30 PM, with day and month names taken from the default
     * locale.
     */
    public static final String MESSAGE_FORMAT = "E dd MMM, hh:mm a";
    public static final String DAY = "EEEE";

    /**
     * Formats in the `DateTime`'s own zone with the default locale and returns an empty string for
     * null; an invalid pattern throws because nothing here catches it.
     */
    public static String format(DateTime time, String format) {
        String result;
        if (time != null) {
            result = DateTimeFormat
                    .forPattern(format)
                    .withLocale(Locale.getDefault())
                    .print(time);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * Unlike the Joda overload, a bad pattern is caught and yields an empty string, as does a null
     * date.
     */
    public static String format(Date time, String format) {
        String result = "";
        if (time != null) {
            try {
                return new SimpleDateFormat(format, Locale.getDefault()).format(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Parses text in the default zone and returns null on null input or any parse failure;
     * `SimpleDateFormat` is lenient by default and can stop before the end of the text.
     */
    public static Date format(String time, String format) {
        Date result = null;
        if (time != null) {
            try {
                return new SimpleDateFormat(format, Locale.getDefault()).parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same as the parser above, but reads the text as UTC, so 05-03-2024 02:30 PM becomes the
     * instant 14:30 UTC.
     */
    public static Date formatUTC(String time, String format) {
        Date result = null;
        if (time != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                return sdf.parse(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String format(LocalDate time, String format) {
        String result;
        if (time != null) {
            result = DateTimeFormat
                    .forPattern(format)
                    .withLocale(Locale.getDefault())
                    .print(time);
        } else {
            result = "";
        }
        return result;
    }

    /**
     * No locale is set here, so Joda picks the locale itself; any exception, such as a bad
     * pattern, returns an empty string.
     */
    public static String format(LocalTime time, String format) {
        String result = "";
        if (time != null) {
            try {
                result = DateTimeFormat.forPattern(format).print(time);
            } catch (Exception e) {
                return "";
            }
        }
        return result;
    }

    public static String asTimeText(DateTime actionTime) {
        return format(actionTime, "hh:mm a");
    }

    /**
     * The millisecond value is divided by 1000 before being handed to `LocalTime` as an instant,
     * and the result is printed as 12-hour text; a null argument throws.
     */
    public static String asTimeTextFromTimeOnly(DateTime time) {
        LocalTime time1 = new LocalTime(time.getMillis() / 1000);
        return format(time1, "hh:mm a");
    }

    public static String asTimeText(LocalTime actionTime) {
        return format(actionTime, "hh:mm a");
    }

    public static String asNotesDate(DateTime actionTime) {
        return format(actionTime, "hh:mm a, d MMM");
    }

    public static String asOrderDate(DateTime actionTime) {
        return format(actionTime, "d MMM, yyyy");
    }

    /**
     * For example, a time today gives Today, 5 Mar, and any other day gives the full weekday name,
     * as in Tuesday, 5 Mar.
     */
    public static String asSchedulesDate(DateTime time) {
        if (TimeUtils.isToday(time)) {
            return "Today, " + format(time, "d MMM");
        }
        return format(time, "EEEE, d MMM");
    }

    /**
     * Takes epoch seconds and multiplies them into milliseconds; this is the inverse of
     * `convertToEpochSeconds`, and a null `Long` throws on unboxing.
     */
    public static  DateTime toDate(Long timeStamp){
        return new DateTime(timeStamp * 1000);
    }

    public static String asDeliveryDate(Long timeStamp) {
        DateTime time = toDate(timeStamp);
        return format(time, "EEEE, d MMM hh:mm a");
    }

    /**
     * The hour is read from the device clock in the default zone. Hour 12 matches the first test,
     * so morning covers 1 to 12 and afternoon 13 to 16, while 0 and 17 to 23 fall through to
     * evening.
     */
    public static int asGreeting(DateTime actionTime) {
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        if (timeOfDay >= 1 && timeOfDay <= 12) {
            return R.string.good_morning;
        }
        if (timeOfDay >= 12 && timeOfDay <= 16) {
            return R.string.good_afternoon;
        }
        return R.string.good_evening;
    }

    public static DateTime nowUTC() {
        return DateTime.now(DateTimeZone.UTC);
    }

    // Despite the name, this returns the current time in UTC.
    public static DateTime nowLocal() {
        return nowUTC();
    }

    /**
     * Unlike `nowLocal`, this uses the default zone, so its fields show local wall-clock time.
     */
    public static DateTime nowLocalNew() {
        return DateTime.now();
    }

    public static LocalTime nowLocalTime() {
        return LocalTime.now();
    }


    /**
     * Returns 0 for null, which can never be a real day of the month.
     */
    public static Integer getDayNumber(DateTime alarmTime) {
        if (alarmTime != null) {
            return alarmTime.getDayOfMonth();
        }
        return 0;
    }

    public static int getMonthNumber(DateTime alarmTime) {
        if (alarmTime != null) {
            return alarmTime.getMonthOfYear();
        }
        return 0;
    }

    public static String getDate(DateTime alarmTime) {
        return format(alarmTime, "dd-MM-yyyy");
    }

    public static String getDate(LocalDate alarmTime) {
        return format(alarmTime, "dd-MM-yyyy");
    }

    /**
     * Reverses `convertToEpoch`: 0 maps back to null, so a null date survives a round trip through
     * a long; a null `Long` throws on unboxing.
     */
    public static DateTime parcelableDate(Long ms) {
        return ms == 0 ? null : new DateTime(ms);
    }

    public static long convertToEpoch(DateTime dateTime) {
        return dateTime == null ? 0 : dateTime.getMillis();
    }

    public static long convertToEpochSeconds(DateTime dateTime) {
        return dateTime == null ? 0 : dateTime.getMillis() / 1000;
    }


    /**
     * Compares against the current instant, so a time exactly equal to now counts as not nearest.
     */
    public static boolean isNearest(DateTime time) {
        return (time != null && time.isAfterNow());
    }

    /**
     * The branches are checked in order, so a time tomorrow shows "tomorrow" before the seven-day
     * rule can apply. Any earlier instant that is not today also passes `isNextWeek`, so a time
     * three days ago shows as a short weekday name plus the time.
     */
    public static String asMedicineDetailNextReminder(Context context, DateTime time) {
        String str = "";
        if (time != null) {
            String date = TimeUtils.asTimeText(time);
            if (DateUtils.isToday(time.getMillis())) {
                str += context.getString(R.string.today) + " " + date;
            } else if (TimeUtils.isTomorrow(time)) {
                str += context.getString(R.string.tomorrow) + " " + date;
            } else if (TimeUtils.isNextWeek(time)) {
                str += asWeedDay(time) + " " + date;
            } else {
                str = asDateTime(time);
            }
        }
        return str;
    }

    /**
     * Pattern E gives the short weekday name in the default locale, such as Tue.
     */
    private static String asWeedDay(DateTime time) {
        return format(time, "E");
    }

    private static boolean isNextWeek(DateTime time) {
        // True only for times earlier than seven days from the current instant.
        return time != null && time.isBefore(nowLocal().plusDays(7));
    }

    public static String asDateTime(DateTime time) {
        return format(time, FORMAT_DD_MM_YYYY_HH_MM_SS);
    }

    /**
     * Parses text written by `asDateTime` back into a `Date` in the default zone, giving null on
     * failure.
     */
    public static Date toDate(String time) {
        return format(time, FORMAT_DD_MM_YYYY_HH_MM_SS);
    }

    public static Date toDateUTC(String time) {
        return formatUTC(time, FORMAT_DD_MM_YYYY_HH_MM_SS);
    }

    /**
     * `DateUtils.isToday` compares calendar days in the device's zone, whatever zone the
     * `DateTime` carries.
     */
    public static boolean isToday(DateTime date) {
        boolean result = false;
        if (date != null) {
            result = DateUtils.isToday(date.getMillis());
        }
        return result;
    }

    /**
     * `toDate` takes midnight of that date in the default zone, so the check tests the date
     * itself.
     */
    public static boolean isToday(LocalDate date) {
        boolean result = false;
        if (date != null) {
            result = DateUtils.isToday(date.toDate().getTime());
        }
        return result;
    }

    public static boolean isYesterday(DateTime date) {
        // Adding 24 hours landing on today means yesterday. Null throws.
        return DateUtils.isToday(date.getMillis() + DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Shifts back 24 hours and asks whether that lands on today; a null date throws.
     */
    public static boolean isTomorrow(DateTime date) {
        return DateUtils.isToday(date.getMillis() - DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Counts whole days from now until the target, returning -1 for null; a target 36 hours ahead
     * gives 1.
     */
    public static int days(DateTime toDateTime) {
        if (toDateTime == null) {
            return -1;
        }
        return daysDifference(nowLocal(), toDateTime);
    }

    /**
     * Joda counts only complete 24-hour days, so 47 hours gives 1. Any exception, such as a null
     * argument, is logged and gives -1, the same value as a target one day in the past.
     */
    public static int daysDifference(DateTime date1, DateTime date2) {
        int days = -1;
        try {
            days = Days.daysBetween(date1, date2).getDays();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Counts whole weeks, so 13 days gives 1 and -13 days gives -1; a null argument is not caught
     * here.
     */
    public static int weeksDifference(DateTime date1, DateTime date2) {
        return Weeks.weeksBetween(date1, date2).getWeeks();
    }

    public static int daysDifference(LocalDate date1, LocalDate date2) {
        return Days.daysBetween(date1, date2).getDays();
    }

    public static boolean isFuture(DateTime time) {
        return (time != null && time.isAfter(nowLocal()));
    }

    /**
     * True only when the time is more than an hour after now.
     */
    public static boolean isFutureNextHour(DateTime time) {
        return (time != null && time.isAfter(nowLocal().plusHours(1)));
    }

    public static boolean isFutureNew(DateTime time) {
        return (time != null && time.isAfter(nowLocalNew()));
    }

    public static boolean isPast(DateTime time) {
        return (time != null && time.isBefore(nowLocal()));
    }

    /**
     * Because the limit is an hour ahead, this also holds for times up to 59 minutes in the
     * future.
     */
    public static boolean isPastWithHour(DateTime time) {
        return (time != null && time.isBefore(nowLocal().plusHours(1)));
    }

    public static DateTime nextWeekUTC() {
        return nowUTC().plusDays(7);
    }

    public static String asDayMonthTextYear(DateTime time) {
        return format(time, "dd MMMM yyyy");
    }

    public static String asDayMonthYear(DateTime time) {
        return format(time, "EEEE, dd MMM yyyy");
    }

    public static String asDayMonthText(DateTime time) {
        return format(time, "dd MMMM");
    }

    public static String asDayMonthShortText(DateTime time) {
        return format(time, "dd, MMM");
    }

    public static String asServiceDayMonthText(Date date) {
        return format(date, "EEE, dd MMM");
    }

    public static String asDayMonthTextAndTime(DateTime time) {
        return format(time, "dd MMMM hh:mm a");
    }

    public static String asMonthText(DateTime actionTime) {
        return format(actionTime, "MMMM");
    }

    public static String inDays(Context context, int days) {
        return inDays(context, nowLocal(), days);
    }

    /**
     * The end date is `startDate` plus `days - 1`, so the count includes the start day: 3 days
     * from 10 Jan ends on 12 Jan. Both the count and the formatted end date are passed as
     * arguments for the string resource.
     */
    public static String inDays(Context context, DateTime startDate, int days) {
        return ViewUtils.getString(context, R.string.in_days_ends, days, asDayMonthTextYear(startDate.plusDays(days - 1)));
    }

    public static String inDaysOnly(Context context, DateTime startDate, int days) {
        return ViewUtils.getString(context, days == 1 ? R.string.in_day : R.string.in_days, days, asDayMonthTextYear(startDate.plusDays(days - 1)));
    }

    /**
     * Unlike `inDaysOnly`, this adds the full day count, so 3 days from 10 Jan ends on 13 Jan.
     */
    public static String inDaysOnlyAsIt(Context context, DateTime startDate, int days) {
        return ViewUtils.getString(context, days == 1 ? R.string.in_day : R.string.in_days, days, asDayMonthTextYear(startDate.plusDays(days)));
    }

    public static String inDaysFormatNoYear(Context context, DateTime startDate, int days) {
        return ViewUtils.getString(context, R.string.in_days_ends, days, asDayMonthText(startDate.plusDays(days - 1)));
    }

    /**
     * Treats the start as day one, so `days` equal to 1 returns the start unchanged; `minusInDays`
     * mirrors this going backwards.
     */
    public static DateTime plusInDays(DateTime startDate, int days) {
        return startDate.plusDays(days - 1);
    }

    public static DateTime minusInDays(DateTime startDate, int days) {
        return startDate.minusDays(days - 1);
    }

    public static LocalDate plusInDays(LocalDate startDate, int days) {
        return startDate.plusDays(days - 1);
    }

    /**
     * Adds one so that both ends count: the same day gives 1, the next day gives 2, and either
     * null gives 0.
     */
    public static int daysDifferenceIncluding(DateTime date1, DateTime date2) {
        int result = 0;
        if (date1 != null && date2 != null) {
            result = Days.daysBetween(date1, date2).getDays() + 1;
        }
        return result;
    }

    /**
     * The value is shifted into the device zone first, so "today" and the printed fields match
     * local time. Today shows only the time, an earlier year adds the year, and anything else,
     * including a later year, shows day and month.
     */
    public static CharSequence asPassedTime(DateTime chatSession) {
        String passedTime = "";
        if (chatSession != null) {
            DateTime now = nowUTC();
            DateTime date = toLocalZone(chatSession);
            if (isToday(date)) {
                passedTime = asTimeText(date);
            } else if (date.toLocalDate().getYear() < now.toLocalDate().getYear()) {
                passedTime = asDayMonthTextYear(date);
            } else {
                passedTime = asDayMonthText(date);
            }
        }
        return passedTime;
    }

    /**
     * Keeps the same instant and changes only the zone used to read its fields; `toUTC` works the
     * same way with UTC.
     */
    public static DateTime toLocalZone(DateTime date) {
        return date.toDateTime(DateTimeZone.getDefault());
    }

    public static DateTime toUTC(DateTime date) {
        return date.toDateTime(DateTimeZone.UTC);
    }

    /**
     * Builds a Joda pattern from the locale's long date style with full month names shortened,
     * then prints in the value's own zone without converting it. The next method does the same.
     */
    public static String toLocalDateFormat(DateTime dateTime) {
        String str = "";
        if (dateTime != null) {
            str = dateTime.toString(longLocalPattern().replace("MMMM", "MMM"));
        }
        return str;
    }

    public static String toLocalDateFormatOnly(DateTime dateTime) {
        String str = "";
        if (dateTime != null) {
            str = dateTime.toString(longLocalPattern().replace("MMMM", "MMM"));
        }
        return str;
    }

    /**
     * Converts to the device zone first, then appends a 24-hour time with seconds to the locale's
     * short date pattern.
     */
    public static String toLocalDateTimeFormat(DateTime dateTime) {
        String str = "";
        if (dateTime != null) {
            str = toLocalZone(dateTime).toString(localPattern() + " HH:mm:ss");
        }
        return str;
    }

    public static String toLocalTimeDateFormat(DateTime dateTime) {
        String str = "";
        if (dateTime != null) {
            str = toLocalZone(dateTime).toString("HH:mm " + localPattern());
        }
        return str;
    }

    public static String localPattern() {
        return shortLocalFormat().toPattern();
    }

    public static String longLocalPattern() {
        return longLocalFormat().toPattern();
    }

    public static SimpleDateFormat shortLocalFormat() {
        return simpleDateFormat(SimpleDateFormat.SHORT);
    }

    public static SimpleDateFormat longLocalFormat() {
        return simpleDateFormat(SimpleDateFormat.LONG);
    }

    /**
     * The cast depends on the platform returning a `SimpleDateFormat`; any other `DateFormat`
     * would throw `ClassCastException`.
     */
    public static SimpleDateFormat simpleDateFormat(int style) {
        SimpleDateFormat format = (SimpleDateFormat) SimpleDateFormat.getDateInstance(style, Locale.getDefault());
        format.setTimeZone(TimeZone.getDefault());
        return format;
    }

    /**
     * The parsed `DateTime` takes its zone from the text if the pattern has one, otherwise from
     * the default zone; a failed parse is logged and returns null.
     */
    public static DateTime toDateTime(String dateTime, String format) {
        try {
            return DateTimeFormat.forPattern(format).parseDateTime(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static LocalDateTime toLocalLocDateTime(String dateTime, String format) {
        try {
            return DateTimeFormat.forPattern(format).parseLocalDateTime(dateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Expects ISO local date-time text such as 2024-03-05T14:30 and pins those fields to UTC; text
     * that cannot be parsed throws, because nothing here catches it.
     */
    public static DateTime toDateTime(String dateTime) {
        LocalDateTime localDateTime = LocalDateTime.parse(dateTime);
        if (localDateTime != null) {
            return localDateTime.toDateTime(DateTimeZone.UTC);
        }
        return null;
    }

    /**
     * For example, 05 March 1990 becomes midnight UTC on 5 March 1990, and null comes back when
     * parsing fails.
     */
    public static DateTime toDateTimeFromBirthday(String dateTime) {
        LocalDateTime localDateTime = toLocalLocDateTime(dateTime, "dd MMMM yyyy");
        if (localDateTime != null) {
            return localDateTime.toDateTime(DateTimeZone.UTC);
        }
        return null;
    }

    public static String toBirthday(DateTime dateTime) {
        return asDayMonthTextYear(dateTime);
    }

    public static String toExpiryDate(DateTime dateTime) {
        return format(dateTime, "dd.MM.yyyy");
    }


    /**
     * Only the year numbers are compared, so someone born in December 2007 passes from January
     * 2025 onward; a null argument throws.
     */
    public static boolean isValidBirthday(DateTime dateTime) {
        return nowLocal().getYear() - dateTime.getYear() >= 18;
    }

    /**
     * Moves to the last millisecond of the same day in the value's own zone.
     */
    public static DateTime withEndOfDay(DateTime dateTime) {
        return dateTime.withTime(23, 59, 59, 999);
    }

    /**
     * Prints the value in its own zone with the minute pattern, then parses that text in the
     * default zone. The same wall-clock reading becomes a local instant, with seconds and
     * milliseconds dropped.
     */
    public static DateTime convertToLocal(DateTime dateTime) {
        Date timeHeader = toDate(asDateTime(dateTime));

        try {
            DateTime dateTime1 = new DateTime();
            // If the parse failed, `timeHeader` is null and `getTime` throws inside the try, so
            // the method returns null.
            return dateTime1 = dateTime1.withMillis(timeHeader.getTime());
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Reads the value's wall-clock fields as if they were UTC, e.g. 14:30 in any zone becomes
     * 14:30 UTC. A failed parse leaves `timeHeader` null, and the following call then throws.
     */
    public static DateTime toLocalDateTime(DateTime dateTime) {
        Date timeHeader = formatUTC(dateTime.toLocalDateTime().toString(FORMAT_DD_MM_YYYY_HH_MM_SS), FORMAT_DD_MM_YYYY_HH_MM_SS);
        DateTime dateTime1 = DateTime.now();
        dateTime1 = dateTime1.withMillis(timeHeader.getTime());
        return dateTime1;
    }

    /**
     * Reverse of `convertToLocal`: the text printed in the value's zone is parsed as UTC, and the
     * result is returned in UTC.
     */
    public static DateTime convertToUTC(DateTime dateTime) {
        Date timeHeader = toDateUTC(asDateTime(dateTime));
        return nowUTC().withMillis(timeHeader.getTime());
    }

    @Deprecated
    public static DatePickerDialog dobDialog(BaseActivity act, DatePickerDialog.OnDateSetListener callback) {
        // Subtracting zero years leaves now unchanged, so the latest selectable date is today's
        // date in UTC.
        DateTime now = nowLocal().minusYears(0);
        DatePickerDialog dialog = new SpinnerDatePickerDialogBuilder()
                .context(act)
                .spinnerTheme(R.style.DatePickerSpinner)
                .callback(callback)
                .showTitle(true)
                .defaultDate(1980, 0, 1)
                .maxDate(now.getYear(), now.getMonthOfYear() - 1, now.getDayOfMonth())
                .build();
        return dialog;
    }

    public static DatePickerDialog dobDialog(BaseActivity act, DateTime dateTime, DatePickerDialog.OnDateSetListener callback) {
        // With no date given, the picker opens on 1 January 1980 and keeps the current time of
        // day.
        DateTime defaultMonth = dateTime != null ? dateTime : DateTime.now().withYear(1980).withMonthOfYear(1).withDayOfMonth(1);
        DateTime now = nowLocal().minusYears(0);
        DateTime min = DateTime.now().withYear(1902).withMonthOfYear(1).withDayOfMonth(1);
        return datePickerDialog(act, defaultMonth, now, min, callback);
    }

    /**
     * Joda months run from 1 to 12 while the picker expects 0 to 11, which is why each month is
     * reduced by one.
     */
    public static DatePickerDialog datePickerDialog(BaseActivity act, DateTime defaultMonth, DateTime max, DateTime min, DatePickerDialog.OnDateSetListener callback) {
        DatePickerDialog dialog = new SpinnerDatePickerDialogBuilder()
                .dialogTheme(R.style.AlertDialogThemeCalendar)
                .context(act)
                .spinnerTheme(R.style.DatePickerSpinner)
                .callback(callback)
                .showTitle(true)
                .minDate(min.getYear(), min.getMonthOfYear() - 1, min.getDayOfMonth())
                .defaultDate(defaultMonth.getYear(), defaultMonth.getMonthOfYear() - 1, defaultMonth.getDayOfMonth())
                .maxDate(max.getYear(), max.getMonthOfYear() - 1, max.getDayOfMonth()).build();
        return dialog;
    }

    /**
     * Expiry dates run from the start of today in the default zone up to 20 years ahead,
     * defaulting to now.
     */
    public static DatePickerDialog certificateExpiryDateDialog(BaseActivity act, DateTime dateTime, DatePickerDialog.OnDateSetListener callback) {
        DateTime defaultTime = dateTime == null ? DateTime.now() : dateTime;
        DateTime max = nowLocal().plusYears(20);
        DateTime min = DateTime.now().withTimeAtStartOfDay();
        return datePickerDialog(act, defaultTime, max, min, callback);
    }

    /**
     * Compares calendar date, hour and minute, each read in that value's own zone, so seconds are
     * ignored; either argument being null throws.
     */
    public static boolean isHourAndMinuteEqual(DateTime alarmAsLocal, DateTime date) {
        return (alarmAsLocal.toLocalDate().equals(date.toLocalDate())
                && alarmAsLocal.getHourOfDay() == date.getHourOfDay()
                && alarmAsLocal.getMinuteOfHour() == date.getMinuteOfHour());
    }

    /**
     * Joda equality requires the same instant and the same chronology including zone, so one
     * instant in two zones is not equal; a null first argument gives false.
     */
    public static boolean equals(DateTime chatSession, DateTime whatsNew) {
        return chatSession != null && chatSession.equals(whatsNew);
    }

    /**
     * Takes the current local wall-clock reading, minute precision, and treats it as UTC; if the
     * parse fails it falls back to the real UTC now.
     */
    public static DateTime nowUTCLocal() {
        Date time = formatUTC(nowLocalNew().toLocalDateTime().toString(FORMAT_DD_MM_YYYY_HH_MM_SS), FORMAT_DD_MM_YYYY_HH_MM_SS);
        if (time != null)

            return nowUTC().withMillis(time.getTime());

        return nowUTC();
    }


    /**
     * Reads the wall-clock fields as UTC, then prints that instant in the default zone; a failed
     * parse prints as an empty string.
     */
    public static String asDateTimeLocal(DateTime dateTime) {
        Date date = formatUTC(dateTime.toLocalDateTime().toString(FORMAT_DD_MM_YYYY_HH_MM_SS), FORMAT_DD_MM_YYYY_HH_MM_SS);

        return format(date, FORMAT_DD_MM_YYYY_HH_MM_SS);
    }

    /**
     * A negative count gives a time in the past.
     */
    public static DateTime delay(int minutes) {
        DateTime now = nowUTC();
        return now.plusMinutes(minutes);
    }

    /**
     * Keeps the current time of day and zone; a date that does not exist, such as 30 February,
     * throws.
     */
    public static DateTime toBirthday(int year, int month, int dayOfMonth) {
        DateTime date = new DateTime();

        // month is zero-based, as delivered by the date picker
        return date.withDate(year, month + 1, dayOfMonth);
    }

    /**
     * For example, 05/03/1990 becomes midnight UTC on 5 March 1990, and unparseable text gives
     * null.
     */
    public static DateTime toDateTimeFromBirthdayNewFormat(String data) {
        LocalDateTime localDateTime = toLocalLocDateTime(data, "dd/MM/yyyy");
        if (localDateTime != null) {
            return localDateTime.toDateTime(DateTimeZone.UTC);
        }
        return null;
    }

    /**
     * The age limit is 16 when the `Utils` check is true and 13 otherwise.
     */
    public static Integer restrictedAge() {
        if (Utils.isSuperdrug()) return 16;
        return 13;
    }

    /**
     * Strictly below the limit, so someone aged exactly 13 is not restricted when the limit is 13.
     */
    public static boolean isRestrictedAge(DateTime dob) {
        int years = DateExtensionsKt.getAge(dob);
        return years < restrictedAge();
    }

    public static String asAppointmentFormat(DateTime appointmentTime) {
        return format(appointmentTime, FORMAT_DD_MM_YYYY_HH_MM_24);
    }

    /**
     * Seconds and milliseconds stay from the current time, but `convertToLocal` drops them through
     * its minute pattern, so 14:30 gives today at 14:30:00.000 local time.
     */
    public static DateTime setHourAndMin(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        return convertToLocal(new DateTime(cal.getTimeInMillis()));
    }

    /**
     * Prints the full weekday name in the value's own zone; a null argument throws.
     */
    public static String getDayOfTheWeek(DateTime today) {
        return today.toString(DAY);
    }
}
