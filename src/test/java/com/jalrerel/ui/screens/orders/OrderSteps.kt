/*
 * Shared steps over AppRun for the order tests. They seed a patient and a placed order through the
 * API, walk a first order through the UI up to the payment question, and tap a visible text found
 * by its prefix. The seeding steps chain: patient gives (userId, token), which placedOrder needs,
 * and placedOrder reads back the first remedy that patient added. startFirstOrder hands its run on
 * to detailsToPaymentOption, which expects My details on top. Each UI step returns the same
 * AppRun, so calls can be chained.
 */
package com.jalrerel.ui.screens.orders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.medicines.order.FirstOrderMedicinesActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderAddressActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSearchAddressActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSurgeriesActivity
import com.jalrerel.ui.screens.orders.firstorder.MyDetailsActivity
import com.jalrerel.ui.screens.orders.payment.PaymentOptionActivity

/** The orders part's steps over AppRun: a patient with medicines, a placed order, a first order's steps, and taps on texts that wrap. */
object OrderSteps {

    /** A registered patient whose medicines were added on the stand-in: (userId, token). */
    fun patient(email: String, vararg medicines: Pair<String, String>): Pair<String, String> {
        // The account's JSON holds the token and user id that every later call uses.
        val auth = AppRun.account(email)
        val token = auth.get("token").asString
        val userId = auth.get("user_id").asString
        // Each pair is (name, medicine id); with no pairs nothing is added, and placedOrder would
        // then find no remedy at index 0.
        medicines.forEach { (name, id) ->
            AppRun.call("POST", "users/$userId/remedies", token, """{"medicine_name":"$name","medicine_id":"$id"}""")
        }
        return userId to token
    }

    /** A repeat order of the patient's first medicine placed at Riverside Pharmacy, [repeat] added to its repeat: its id. */
    fun placedOrder(userId: String, token: String, repeat: String = ""): String {
        // Only the first remedy goes into the order, however many the patient has.
        val remedy = AppRun.call("GET", "users/$userId/remedies", token, null).getAsJsonArray("data")[0].asJsonObject.get("remedy_id").asString
        // [repeat] is spliced after the medicines array, so it must begin with a comma, e.g.
        // ,"prescription_collection_by":"pharmacy"; the id returned is the first entry of data.
        return AppRun.call("POST", "orders", token, """{"pharmacy_id":"ph-riverside","repeat":{"medicines":[{"remedy_id":"$remedy"}]$repeat}}""")
            .getAsJsonArray("data")[0].asJsonObject.get("_id").asString
    }

    /** A first order from the orders tab, once the patient's [medicine] has come (the Medicines tab lists it), up to My details. */
    fun startFirstOrder(run: AppRun, medicine: String = "Amlodipine"): AppRun {
        // The Medicines tab is waited on until [medicine] is listed, so the order screen has the
        // medicine to offer.
        run.tab(R.id.action_medicines).settle(10) { medicine in run.texts() }
        run.tab(R.id.action_order_schedules).clickText("Place order").await(FirstOrderMedicinesActivity::class.java)
        // Continue leads on to My details, which detailsToPaymentOption awaits first.
        return run.clickText("Continue")
    }

    /** From My details (Ann Lee, born [birthday]) through [address] found by [postcode] and [surgery] to the payment question. */
    fun detailsToPaymentOption(run: AppRun, postcode: String = "SE1 7PB", address: String = "1 River Walk",
                               surgery: String = "Elm Street Surgery", birthday: String = "01 January 1980"): AppRun {
        run.await(MyDetailsActivity::class.java)
        run.type(R.id.editFirstName, "Ann").type(R.id.editLastName, "Lee").type(R.id.editBirthday, birthday)
        run.type(R.id.editTelephone, "07700900123").clickText("Female")
        // Each await checks the screen a step lands on, so a wrong turn fails at that step and not
        // later.
        run.click(R.id.buttonSave).await(FirstOrderSearchAddressActivity::class.java)
        // setQuery with submit true runs the search as if the user had pressed search.
        run.view<SearchView>(R.id.addressSearchView).setQuery(postcode, true)
        // Settling first lets the search results arrive; the address is matched by prefix because
        // its row holds more lines.
        clickStarting(run.settle(), address).await(FirstOrderAddressActivity::class.java)
        run.clickText("Continue").await(FirstOrderSurgeriesActivity::class.java)
        run.clickText(surgery).await(PaymentOptionActivity::class.java)
        return run
    }

    /** Taps the first visible text on the top screen that starts with [start] (list rows hold several lines). */
    fun clickStarting(run: AppRun, start: String): AppRun {
        // Depth-first in child order, so the first match in layout order wins; an invisible or
        // gone view cuts off its whole subtree.
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            // Newlines become spaces so a prefix that spans a wrap still matches: "1 prescription
            // item\nAmlodipine" reads as "1 prescription item Amlodipine".
            if (v is TextView && v.text.toString().replace("\n", " ").startsWith(start)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // With no match the test fails, naming the top screen and listing all its texts.
        var target = find(run.top.window.decorView) ?: error("no \"$start\u2026\" on ${run.top.javaClass.simpleName}: ${run.texts()}")
        // Climbs from the text to its nearest ancestor with a click listener, such as a list row;
        // at the window's root the parent is no longer a View, so the climb stops and clicks
        // whatever it reached.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        return run.settle()
    }
}
