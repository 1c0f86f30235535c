/*
 * Shared helpers for the pharmacy tests: they prepare an account through the API before the app
 * logs in, and they drive the search field and text rows of the activity on top. signedIn runs the
 * caller's hook with the account's token and user id and only then logs in, so whatever the hook
 * stores is in place at startup; withPharmacy builds on it. search and clickStarting are member
 * extensions of this object, so callers either import them or call them inside PlacesRun.run.
 */
package com.jalrerel.ui.screens.pharmacy

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.google.gson.JsonObject
import com.jalrerel.AppRun
import com.jalrerel.R

/** Test helpers of the pharmacy and places part. */
object PlacesRun {

    /**
     * An account whose owner (or pharmacy) has already done [before] through the API (with its
     * token and user id), then the app started and logged in: MainActivity on top.
     */
    fun signedIn(email: String, before: (token: String, userId: String) -> Unit): AppRun {
        val a = AppRun.account(email)
        before(a.get("token").asString, a.get("user_id").asString)
        return AppRun.logIn(email)
    }

    /** A patient in classic mode who has chosen [pharmacyId]. */
    fun withPharmacy(email: String, pharmacyId: String, before: (token: String, userId: String) -> Unit = { _, _ -> }): AppRun =
        signedIn(email) { token, userId ->
            AppRun.call("PUT", "users/$userId", token, """{"commissionable":false}""")
            // The order matters here: commissionable is set first, then the preferred pharmacy,
            // and only then the caller's hook, so the hook sees the pharmacy already chosen.
            AppRun.call("PUT", "users/$userId/preferences", token, """{"preferred_pharmacy":"$pharmacyId"}""")
            before(token, userId)
        }

    /** The stand-in's token and user id for an existing account. */
    fun auth(email: String): JsonObject =
        AppRun.call("POST", "tokens", null, """{"username":"$email","user_password":"Secret123!"}""").getAsJsonArray("data")[0].asJsonObject

    /** Types into the screen's search field and submits, as the keyboard's search key does. */
    fun AppRun.search(text: String): AppRun {
        // Submitting an empty text clears the query, which ShopTest uses to return to the
        // categories.
        view<SearchView>(R.id.itemsSearchView).setQuery(text, true)
        return settle()
    }

    /** Taps the first shown row whose text starts with [prefix] (rows that join several lines in one text). */
    fun AppRun.clickStarting(prefix: String): AppRun {
        // A depth-first search in child order that skips hidden subtrees, so it returns the first
        // shown text view whose text starts with the prefix.
        fun find(v: View): View? {
            if (!v.isShown) return null
            if ((v as? TextView)?.text?.startsWith(prefix) == true) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var target = find(top.window.decorView) ?: error("no \"$prefix...\" on ${top.javaClass.simpleName}: ${texts()}")
        // The text view itself often has no click listener, so the loop climbs to the nearest
        // ancestor that has one. It stops at the decor view, whose parent is not a View.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        return settle()
    }
}
