package com.jalrerel.ui.screens.orders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalrerel.AppRun

/** The orders part's steps over AppRun: a patient with medicines, and taps on texts that wrap. */
object OrderSteps {

    /** A registered patient whose medicines were added on the stand-in: (userId, token). */
    fun patient(email: String, vararg medicines: Pair<String, String>): Pair<String, String> {
        val auth = AppRun.account(email)
        val token = auth.get("token").asString
        val userId = auth.get("user_id").asString
        medicines.forEach { (name, id) ->
            AppRun.call("POST", "users/$userId/remedies", token, """{"medicine_name":"$name","medicine_id":"$id"}""")
        }
        return userId to token
    }

    /** Taps the first visible text on the top screen that starts with [start] (list rows hold several lines). */
    fun clickStarting(run: AppRun, start: String): AppRun {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString().replace("\n", " ").startsWith(start)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var target = find(run.top.window.decorView) ?: error("no \"$start\u2026\" on ${run.top.javaClass.simpleName}: ${run.texts()}")
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        return run.settle()
    }
}
