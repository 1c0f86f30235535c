/*
 * Static helpers shared across the app, holding no state beyond compiled patterns and a constant.
 * The build and brand checks read BuildConfig on every call, and the key getters choose dev,
 * staging or production values from those checks. The validators return false for null input. The
 * string helpers return "" for null or empty input, so callers can concatenate their results
 * without checks. The two parcel methods work as a pair: one writes a single long and the other
 * reads a single long back.
 */
package com.jalrerel.utils;

import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Patterns;

import com.jalrerel.BuildConfig;

import org.joda.time.DateTime;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Build-variant checks (from BuildConfig), keys, validation and small string and parcel helpers.
 */
public class Utils {

    /**
     * One or two letters, a digit, an optional letter or digit, at most one space, then a digit
     * and two letters. Case is ignored, so "sw1a 1aa" and "SW1A1AA" both match.
     */
    private static final Pattern POSTCODE = Pattern.compile(
            "^[A-Z]{1,2}[0-9][A-Z0-9]? ?[0-9][A-Z]{2}$", Pattern.CASE_INSENSITIVE);

    /**
     * An optional leading plus sign, then 10 to 14 digits. isValidPhoneNumber strips spaces,
     * brackets and dashes first, so "+44 (7700) 900-123" becomes "+447700900123", which has 12
     * digits and matches.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{10,14}$");

    private static final int MIN_PASSWORD_LENGTH = 8;

    // Build type and flavour

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    /**
     * Every flavour but production is a staging (UAT or dev) build.
     */
    public static boolean isStaging() {
        return !"production".equals(BuildConfig.FLAVOR);
    }

    public static boolean isDev() {
        // This is a substring match, so any flavour whose name contains "dev" in any case counts.
        // A dev flavour is also a staging flavour, which is why certificateKey tests isDev first.
        return BuildConfig.FLAVOR.toLowerCase(Locale.ROOT).contains("dev");
    }

    // White-label builds: a segment of the application id names the brand.

    private static boolean isBrand(String brand) {
        // Splits the lower-cased id on dots and compares whole segments. For example,
        // "com.example.ag" matches "ag", but "com.example.agent" does not.
        return Arrays.asList(BuildConfig.APPLICATION_ID.toLowerCase(Locale.ROOT).split("\\.")).contains(brand);
    }

    public static boolean isSuperdrug() {
        return isBrand("superdrug");
    }

    public static boolean isBSG() {
        return isBrand("bsg");
    }

    public static boolean isWeldricks() {
        return isBrand("weldricks");
    }

    public static boolean isDears() {
        return isBrand("dears");
    }

    public static boolean isPeak() {
        return isBrand("peak");
    }

    public static boolean isLG() {
        return isBrand("lg");
    }

    public static boolean isJMG() {
        return isBrand("jmg");
    }

    public static boolean isAG() {
        return isBrand("ag");
    }

    public static boolean isPaydens() {
        return isBrand("paydens");
    }

    public static boolean isMD() {
        return isBrand("md");
    }

    public static boolean isAbax() {
        return isBrand("abax");
    }

    /**
     * The main app: no white-label brand.
     */
    public static boolean isHealthera() {
        // True only when none of the brand segments appears in the application id.
        return !(isSuperdrug() || isBSG() || isWeldricks() || isDears() || isPeak() || isLG() || isJMG()
                || isAG() || isPaydens() || isMD() || isAbax());
    }

    // Keys

    /**
     * The TLS public key pinned for the API host of this build.
     */
    public static String certificateKey() {
        // The order matters. Dev builds also count as staging, so testing isStaging first would
        // give them the UAT key.
        if (isDev()) return BuildConfig.TLS_DEV_PUBLIC_KEY;
        if (isStaging()) return BuildConfig.TLS_UAT_PUBLIC_KEY;
        return BuildConfig.TLS_PUBLIC_KEY;
    }

    public static String branchKey() {
        // Chosen by isStaging, so dev flavours get the test key as well.
        return isStaging() ? "key_test_jalrerel" : "key_live_jalrerel";
    }

    public static String smartlookKey() {
        return BuildConfig.APPLICATION_ID;
    }

    // Collections and objects

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean equals(Object first, Object second) {
        // Null equals only null. Otherwise the first argument's equals method decides the result.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * The key under which an instance of the class travels in bundles and fragment tags: its
     * simple name, as Bundle.put(parcelable) and BaseActivity.startActivity write it.
     */
    public static String name(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    // Validation

    public static boolean isValidEmail(CharSequence email) {
        // Whitespace around the address is trimmed before matching. An all-space input passes the
        // emptiness check and then fails the pattern.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    /**
     * At least eight characters with a lower-case letter, an upper-case letter and a digit.
     */
    public static boolean isValidPassword(String password) {
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) return false;
        boolean lower = false, upper = false, digit = false;
        // A character counts only in the first class it fits, and other characters add nothing
        // here. So "Password1" passes, while "password1" fails because it has no upper-case
        // letter.
        for (char c : password.toCharArray()) {
            if (Character.isLowerCase(c)) lower = true;
            else if (Character.isUpperCase(c)) upper = true;
            else if (Character.isDigit(c)) digit = true;
        }
        return lower && upper && digit;
    }

    /**
     * 0 to 4: one point each for length, mixed case, a digit and a symbol.
     */
    public static int passwordScore(String password) {
        // For example, "Secret123!" scores 4: its length of 10 is at least 8, it has both cases,
        // it has a digit, and "!" is a symbol. "abc" scores 0 because it is short and has only
        // lower case.
        if (TextUtils.isEmpty(password)) return 0;
        boolean lower = false, upper = false, digit = false, symbol = false;
        for (char c : password.toCharArray()) {
            if (Character.isLowerCase(c)) lower = true;
            else if (Character.isUpperCase(c)) upper = true;
            else if (Character.isDigit(c)) digit = true;
            else symbol = true;
        }
        int score = 0;
        if (password.length() >= MIN_PASSWORD_LENGTH) score++;
        if (lower && upper) score++;
        if (digit) score++;
        if (symbol) score++;
        return score;
    }

    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.replaceAll("[\\s()-]", "")).matches();
    }

    public static boolean isValidPostcode(String postcode) {
        // Only outer whitespace is trimmed; the pattern allows at most one inner space.
        return postcode != null && POSTCODE.matcher(postcode.trim()).matches();
    }

    /**
     * Ten digits (dashes and spaces ignored) whose last one is the modulus 11 check digit.
     */
    public static boolean isValidNHSNumber(String nhsNumber) {
        if (nhsNumber == null) return false;
        String digits = nhsNumber.replaceAll("[\\s-]", "");
        // After spaces and dashes are removed, exactly ten digits 0 to 9 must remain.
        if (!digits.matches("[0-9]{10}")) return false;
        int sum = 0;
        // The weights run from 10 down to 2 over the first nine digits. For example, for 943 476
        // 5919 the sum is 90+36+24+28+42+30+20+27+2 = 299.
        for (int i = 0; i < 9; i++) {
            sum += (digits.charAt(i) - '0') * (10 - i);
        }
        // Continuing the example, 299 mod 11 is 2, so the check digit is 9, which matches the last
        // digit. A result of 11 becomes 0, and a result of 10 makes any number invalid.
        int check = 11 - sum % 11;
        if (check == 11) check = 0;
        return check != 10 && check == digits.charAt(9) - '0';
    }

    /**
     * A JPEG or PNG file that exists.
     */
    public static boolean validImage(String filePath) {
        if (TextUtils.isEmpty(filePath)) return false;
        String lower = filePath.toLowerCase(Locale.ROOT);
        // The extension test ignores case and runs before the file system is touched. The path
        // must then be an existing regular file, not a directory.
        boolean image = lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png");
        return image && new File(filePath).isFile();
    }

    // Strings

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // When the model already starts with the manufacturer's name, ignoring case, only the
        // model is used, so the name is not doubled. With an empty manufacturer, every model takes
        // this branch.
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return capitaliseFirst(model);
        }
        return capitaliseFirst(manufacturer) + " " + model;
    }

    public static String capitaliseFirst(String text) {
        if (TextUtils.isEmpty(text)) return "";
        // Upper-cases with the device's default locale, so the first letter can differ by locale,
        // as with the Turkish dotted I.
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * The text and a line break, or "" when there is no text.
     */
    public static String newLine(String text) {
        return TextUtils.isEmpty(text) ? "" : text + "\n";
    }

    /**
     * Like newLine, these add a separator only to non-empty text. Chaining them over optional
     * parts therefore leaves no stray spaces or commas where a part is missing.
     */
    public static String concatSpace(String text) {
        return TextUtils.isEmpty(text) ? "" : text + " ";
    }

    public static String concatSpaceAllCaps(String text) {
        return TextUtils.isEmpty(text) ? "" : text.toUpperCase(Locale.getDefault()) + " ";
    }

    public static String addComma(String text) {
        return TextUtils.isEmpty(text) ? "" : text + ", ";
    }

    // Parcels: a DateTime travels as its millis, -1 for null.

    public static void writeDateToParcelable(Parcel dest, DateTime dateTime) {
        // Writes exactly one long in both cases, so the reads after this one stay in step with the
        // parcel's field order.
        dest.writeLong(dateTime == null ? -1 : dateTime.getMillis());
    }

    public static DateTime readDateTimeFromParcel(Parcel in) {
        long millis = in.readLong();
        // Only millis are stored, so the instant is rebuilt in the default time zone rather than
        // the zone it was written with.
        return millis == -1 ? null : new DateTime(millis);
    }
}
