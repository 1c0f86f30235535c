/*
 * Extension helpers that parse strings into colours, ints and dates, check postcodes and phone
 * numbers, render HTML, adjust casing and spacing for display text, and format amounts in pounds.
 * The parsing helpers catch exceptions and return null, -1 or 0 instead of throwing. isPostcode
 * relies on upperCase, fromHtml delegates to html, and toDateISOFormat delegates to
 * toDate(format).
 */
package com.jalrerel.extensions

import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.util.Patterns

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Instant

/**
 * Any text Color.parseColor rejects yields null rather than an exception.
 */
val CharSequence.hexToColor: Int? get() = try { Color.parseColor(toString()) } catch (e: Throwable) { null }

fun String.isPostcode(): Boolean {
    // UK postcode pattern, including BFPO and overseas territory codes
    val regex =
        Regex("(^(([A-Z]{1,2}[0-9][A-Z0-9]?|ASCN|STHL|TDCU|BBND|[BFS]IQQ|PCRN|TKCA) ?" +
                "[0-9][A-Z]{2}|BFPO ?[0-9]{1,4}|(KY[0-9]|MSR|VG|AI)[ -]?[0-9]{4}|[A-Z]{2} ?[0-9]{2}|GE ?CX|GIR ?0A{2}|SAN ?TA1)" + "$)")
    // Input is uppercased first, so lowercase postcodes also match.
    return regex.matches(this.upperCase()) && this.length >= 3
}

fun String.fromHtml() = this.html()


@Suppress("DEPRECATION")
fun String.html(): Spanned {
    // FROM_HTML_MODE_LEGACY only exists from API 24, so older devices use the deprecated
    // single-argument overload.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

/**
 * A null receiver becomes the text "null", which fails parsing like any non-numeric text: "42"
 * gives 42, "4x" or null give -1.
 */
fun String?.toSafeInt() = try {
    Integer.parseInt(this.toString())
} catch (e: Exception) {
    -1
}

/**
 * Lowercases every letter except the first after whitespace, so "hELLO wORLD" becomes "Hello
 * World". Leading whitespace is skipped until a letter is found.
 */
fun String.toTitleCase(): String {
    try {
        val phrase = StringBuilder(this)
        var capitalizeNext: Boolean = true
        for (i in phrase.indices) {
            val c = phrase[i]
            if (capitalizeNext) {
                if (!Character.isWhitespace(c)) {
                    phrase.setCharAt(i, Character.toTitleCase(c))
                    capitalizeNext = false
                }
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            } else {
                phrase.setCharAt(i, Character.toLowerCase(c))
            }
        }
        return phrase.toString()

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return this
}

fun String.isValidPhoneNumber(): Boolean {
    return length >= 9 && Patterns.PHONE.matcher(this).matches()
}

fun String.upperCase(): String = this.uppercase(Locale.getDefault())
fun String.lowerCase(): String = this.lowercase(Locale.getDefault())


/**
 * Appends ", " only to non-empty text, so empty parts add no stray separator.
 */
fun String.addComma(): String = if (isNotEmpty()) "$this, " else this

/**
 * Trims control characters and spaces, then adds one trailing space, so "  ab " becomes "ab ".
 */
fun String.concatSpace() = if (isNotEmpty()) "${trim { it <= ' ' }} " else ""

fun String.concatSpaceAllCaps(): String {
    return if (!TextUtils.isEmpty(this))
        "${uppercase(Locale.ROOT).trim { it <= ' ' }} "
    else ""
}

/**
 * After trimIndent drops the blank first and last lines and the indent, "abc" becomes "abc"
 * followed by one newline.
 */
fun String.newLine() = if (isNotEmpty()) "\n     ${trim { it <= ' ' }}\n     \n     ".trimIndent() else ""


fun String.toDate(): DateTime? {
    return try {
        DateTime(Instant.parse(this))
    } catch (e: Exception) {
        null
    }
}

/**
 * Parses an ISO-8601 instant like toDate, but shows it in the device's default time zone;
 * malformed text gives null.
 */
fun String.toLocalDate(): DateTime? {
    return try {
        DateTime(Instant.parse(this)).withZone(DateTimeZone.forTimeZone(TimeZone.getDefault()))
    } catch (e: Exception) {
        null
    }
}

/**
 * Splits on single spaces, so repeated spaces survive as empty words. Only the first character
 * changes: "hello wORLD" gives "Hello WORLD".
 */
fun String.capitalizeWords(): String {
    val words = this.split(" ")
    val formattedWords = words.joinToString(" ") { word ->
        if (word.isNotEmpty()) {
            val firstChar = word[0]
            val firstCharUpperCase = if (firstChar.isLowerCase()) {
                firstChar.titlecase(Locale.ROOT) // Convert first character to title case
            } else {
                firstChar.toString() // Not lowercase, kept as is
            }
            firstCharUpperCase + word.substring(1)
        } else {
            word
        }
    }
    return formattedWords
}

/**
 * The decimal separator follows the default locale, so 3.5 can give "£3.50" or "£3,50".
 */
fun Float.toPound() =
    "£${String.format(Locale.getDefault(), "%.2f", this)}"
fun Double.toPound() =
    "£${String.format(Locale.getDefault(), "%.2f", this)}"

fun String.toDate(format: String) : Date? {
    return try {
        SimpleDateFormat(format, Locale.ENGLISH).parse(this)
    } catch (e: Exception) {
       null
    }
}

fun String.toDateISOFormat() : Date? {
    // Tries the millisecond pattern first and the plain seconds pattern only when that returns
    // null.
    return this.toDate(format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") ?: this.toDate(format = "yyyy-MM-dd'T'HH:mm:ss")
}

/**
 * Null, empty or non-numeric text gives 0, unlike toSafeInt's -1.
 */
fun CharSequence?.parseInt() = try {
    this?.toString()?.toInt() ?: 0
} catch (e: Throwable) { 0 }

val String.Companion.orderPlacedWithSchedule: String
    get() = "OrderPlacedWithSchedule"

val String.Companion.orderScheduleUpdated: String
    get() = "OrderScheduleUpdated"
