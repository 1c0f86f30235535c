/*
 * Provides static helpers that turn possibly-null boxed numbers and strings into primitives,
 * format money, floats, names and two-digit numbers, round with BigDecimal and convert kilometres
 * to miles. Most parsers return 0 instead of throwing for the failure they catch, but the failures
 * caught differ from method to method.
 */
package com.jalrerel.utils;

import android.text.TextUtils;

import com.jalrerel.LogManagerKt;

import java.math.BigDecimal;
import java.util.Locale;

public class FormatUtils {

    public static int parse(Object object) {
        try {
            // A null object gives 0 through the caught NullPointerException. Non-numeric text such
            // as "4.5" throws a NumberFormatException, which isn't caught.
            return Integer.parseInt(object.toString());
        } catch (NullPointerException np) {
            return 0;
        }
    }

    public static int parse(Integer object) {
        try {
            // Auto-unboxing null throws the NullPointerException that is turned into 0 here.
            return object;
        } catch (NullPointerException np) {
            return 0;
        }
    }

    public static int convert(Float floatValue) {
        try {
            return floatValue.intValue();
        } catch (NullPointerException np) {
            return 0;
        }
    }

    public static String toPound(Float value) {
        // The default locale controls the decimal separator, so 3.5 may become "£3.50" or "£3,50".
        return "£" + String.format(Locale.getDefault(), "%.2f", value);
    }

    public static String cleanFloat(Float f) {

        // Whole values drop the decimals and others keep one: 2.0 gives "2", while 2.46 gives
        // "2.5" because the formatter rounds half up.
        if (truncatingRemainder(f) == 0) {
            return String.format(Locale.getDefault(), "%.0f", f);
        } else {
            return String.format(Locale.getDefault(), "%.1f", f);
        }
    }

    public static float correctFloat(float value) {
        return correct(value, 2);
    }

    public static float correct(float value, int places) {
        return correct(value, places, BigDecimal.ROUND_HALF_UP);
    }

    public static float correct(float value, int places, int mode) {
        try {
            // BigDecimal is built from the float's exact binary value, so a number that looks like
            // a halfway case may round either way. NaN or infinity make the constructor throw,
            // which is caught and gives 0. With the default two places and half-up rounding,
            // 1.23456 becomes 1.23.
            return new BigDecimal(value)
                    .setScale(places, mode)
                    .floatValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static double correctDouble(double value) {
        return correct(value, 2);
    }

    public static double correct(double value, int places) {
        try {
            return new BigDecimal(value)
                    .setScale(places, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
        } catch (Exception e) {
            return 0;
        }
    }

    public static int parseInt(String str) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for bad text, so
            // both are logged and give 0.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            LogManagerKt.logError(e.toString());
            return 0;
        }
    }

    public static float parseFloat(String str) {
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Float truncatingRemainder(Float f) {
        // The remainder keeps the sign of f, so 2.5 gives 0.5 and -2.5 gives -0.5.
        return f % 1;
    }

    public static String formatWithZero(int value) {
        // Single digits get a leading zero, so 7 gives "07" and 12 stays "12".
        return value <= 9 ? "0" + value : String.valueOf(value);
    }

    public static boolean isInteger(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String formatName(String firstName, String lastName) {
        // TextUtils.isEmpty treats null and "" alike, so each name counts only when non-empty. The
        // result is "" when both are empty.
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            return firstName + " " + lastName;
        } else if (!TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            return firstName;
        } else if (TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            return lastName;
        }
        return "";
    }

    public static String formatForNull(String text) {
        if (TextUtils.isEmpty(text))
            return "";
        else
            return text;
    }

    public static long parseLong(Long takeOutTime) {
        try {
            // Unboxing a null Long throws here, and the catch then falls through to return 0.
            return takeOutTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    public static float convertToMiles(float distanceKM) {
        // 1.60934 km to the mile: 10 km gives about 6.21.
        return (float) (distanceKM / 1.60934);
    }
}
