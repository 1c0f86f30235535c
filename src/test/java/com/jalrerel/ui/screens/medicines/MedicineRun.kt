/*
 * Wraps the API calls that the tests make for a user: auth signs in again by email to get a fresh
 * token and user id, and remedies, addRemedy and adherences each start from that pair to read or
 * write data under users/{user_id}. inDialog and dialogInput search the open windows from the
 * newest down, so a dialog on top of the screen is searched before the activity under it.
 */
package com.jalrerel.ui.screens.medicines

import com.google.gson.JsonObject
import com.jalrerel.AppRun

/** This part's test helpers: talk to the API stand-in as the signed-in user (or the pharmacy) does. */
object MedicineRun {
    /** A fresh token and user id for [email] (logging in again leaves the app's own session alone). */
    fun auth(email: String, password: String = "Secret123!"): JsonObject =
        AppRun.call("POST", "tokens", null, """{"username":"$email","user_password":"$password"}""")
            .getAsJsonArray("data")[0].asJsonObject

    /** The user's medicines as the stand-in stores them. */
    fun remedies(email: String): List<JsonObject> {
        // Signs in anew on every call, so callers never pass a token.
        val a = auth(email)
        return AppRun.call("GET", "users/${a["user_id"].asString}/remedies", a["token"].asString, null)
            .getAsJsonArray("data").map { it.asJsonObject }
    }

    /** A medicine added outside this run (e.g. on another phone), with a daily reminder at [alarmWindow] seconds after midnight. */
    fun addRemedy(email: String, name: String, alarmWindow: Long? = null): JsonObject {
        val a = auth(email)
        // Null gives an empty string, so the body has no instruction or schedule; otherwise the
        // text starts with a comma and is spliced in after dose_discrete. An alarmWindow of 60 is
        // 00:01, which the app shows as 12:01 AM.
        val schedule = if (alarmWindow == null) "" else
            ""","instruction":"1 Tablet, 1 Time, Daily","schedule":[{"day_offset":-1,"day_iterator":1,"dose_min":1,"dose_max":1,"alarm_window":$alarmWindow}]"""
        return AppRun.call("POST", "users/${a["user_id"].asString}/remedies", a["token"].asString,
            """{"medicine_name":"$name","medicine_type":"Tablets","dose_discrete":"Tablets"$schedule}""")
            .getAsJsonArray("data")[0].asJsonObject
    }

    /** Today's doses of the user's medicines with the action taken on each. */
    fun adherences(email: String): List<JsonObject> {
        val a = auth(email)
        // Today's midnight in UTC as epoch seconds; the end is 86,399 s later, the day's last
        // second, so the range spans one 86,400 s day.
        val day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond()
        return AppRun.call("GET", "users/${a["user_id"].asString}/adherences?start=$day&end=${day + 86399}", a["token"].asString, null)
            .getAsJsonArray("data").map { it.asJsonObject }
    }

    /** The newest window over the screen that holds view [id] (a dialog's field or button), and that view. */
    fun <T : android.view.View> inDialog(id: Int): T =
        android.view.WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOf { it.findViewById<T>(id) }

    /** The text field of the dialog over the screen. */
    fun dialogInput(): android.widget.EditText {
        fun find(v: android.view.View): android.widget.EditText? = v as? android.widget.EditText
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Each window is searched depth-first and the first EditText found wins; firstNotNullOf
        // throws NoSuchElementException when no window holds one.
        return android.view.WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOf { find(it) }
    }
}
