/*
 * Tests the basket screen and checkout against the API. withBasket creates an account, sets
 * Riverside Pharmacy as preferred, fills the basket over the API and logs in. It returns the run
 * with the token and user id that basket() uses to read the basket back. Each test taps through
 * the screens, then checks both the shown texts and the stored basket or order. tapOver reaches
 * views in windows above the activity; enabled and clickStarting search the shown view tree by
 * text and climb to the nearest clickable ancestor.
 */
package com.jalrerel.ui.screens.basket

import android.view.View
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.address.DeliveryAddressesActivity
import com.jalrerel.ui.screens.address.add.home.HomeAddressActivity
import com.jalrerel.ui.screens.orders.OrderSteps
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.confirmation.OrderPlacedActivity
import com.jalrerel.ui.screens.orders.otc.ProductsDeliveryTimeSlotActivity
import com.jalrerel.ui.screens.orders.payment.AddPaymentMethodOrderActivity
import com.stripe.android.view.CardMultilineWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class BasketTest {

    /** A patient who chose Riverside Pharmacy and put shop products in the basket (the shop is the pharmacy part's job). */
    private fun withBasket(email: String, vararg lines: Pair<String, Int>): Pair<AppRun, Pair<String, String>> {
        // The account's auth JSON gives the token and user id that every call below sends.
        val auth = AppRun.account(email)
        val token = auth.get("token").asString
        val userId = auth.get("user_id").asString
        AppRun.call("PUT", "users/$userId", token, """{"commissionable":false}""")
        AppRun.call("PUT", "users/$userId/preferences", token, """{"preferred_pharmacy":"ph-riverside"}""")
        // Each pair is a product id and a quantity. Every line goes to ph-riverside, the pharmacy
        // just set as preferred, so the basket holds one pharmacy's products.
        for ((product, quantity) in lines) {
            AppRun.call("POST", "gateway/basket/otc", token, """{"product_id":"$product","pharmacy_id":"ph-riverside","quantity":$quantity}""")
        }
        // Logging in comes last, so the app opens on a basket that is already filled.
        return AppRun.logIn(email) to (token to userId)
    }

    /**
     * ids is (token, userId): the path takes the user id and the call sends the token.
     */
    private fun basket(ids: Pair<String, String>) = AppRun.call("GET", "gateway/users/${ids.second}/basket", ids.first, null)

    /** Taps the view [id] in the topmost window that holds it (a bottom sheet over the screen). */
    private fun AppRun.tapOver(id: Int): AppRun {
        // Lists the root views of the open windows. Reversing puts the last-added window first, so
        // a bottom sheet over the screen is searched before the activity below it.
        val roots = android.view.WindowManagerGlobal.getInstance().windowViews.reversed()
        // !! fails the test with an exception when no window holds the id.
        roots.firstNotNullOfOrNull { it.findViewById<View>(id) }!!.performClick()
        return settle()
    }

    @Test
    fun changeQuantity() {
        val (run, ids) = withBasket("ann.basket2a@example.com", "pr-paracetamol-16" to 2, "pr-ibuprofen-16" to 1)
        run.click(R.id.imageViewBasket)
        // With 2 paracetamol and 1 ibuprofen, the subtotal reads 3 items and £2.83.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Paracetamol 500mg tablets (16)", "Ibuprofen 200mg tablets (16)", "Subtotal (3 items)", "£2.83")))
        // Tapping the shown quantity 2 opens a sheet; viewAdd raises it to 3 and buttonConfirm
        // saves it.
        run.clickText("2").tapOver(R.id.viewAdd).tapOver(R.id.buttonConfirm)
        assertEquals(3, basket(ids).getAsJsonObject("data").getAsJsonArray("otc")[0].asJsonObject.get("quantity").asInt)
        // One more paracetamol takes £2.83 to £3.62, so one costs £0.79. Ibuprofen is then £2.83 −
        // 2 × £0.79 = £1.25, the total checked in removeAndEmpty once paracetamol is gone.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Subtotal (4 items)", "£3.62")))
    }

    @Test
    fun removeAndEmpty() {
        val (run, ids) = withBasket("ann.basket2b@example.com", "pr-paracetamol-16" to 2, "pr-ibuprofen-16" to 1)
        run.click(R.id.imageViewBasket)
        // No keeps the product; Yes removes it; the last one out leaves the empty basket
        run.clickText("Remove").clickAny("No")
        assertEquals(2, basket(ids).getAsJsonObject("data").getAsJsonArray("otc").size())
        run.clickText("Remove").clickAny("Yes")
        assertEquals(1, basket(ids).getAsJsonObject("data").getAsJsonArray("otc").size())
        assertTrue(run.texts().toString(), "Paracetamol 500mg tablets (16)" !in run.texts() && "£1.25" in run.texts())
        run.clickText("Remove").clickAny("Yes")
        assertEquals(0, basket(ids).getAsJsonObject("data").getAsJsonArray("otc").size())
        // With no lines left the Checkout action is gone, and the screen offers Start an order
        // instead.
        assertTrue(run.texts().toString(), "Checkout" !in run.texts() && "Start an order" in run.texts())
    }

    /** Checkout with local delivery: the address (given on the way), a card, a time slot, then the order is placed. */
    @Test
    fun checkout() {
        val (run, ids) = withBasket("ann.basket2c@example.com", "pr-ibuprofen-16" to 1)
        run.click(R.id.imageViewBasket)
        run.clickText("Checkout").await(DeliveryOptionsActivity::class.java)
        // the basket's pharmacy offers its options for the shop order
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Collect from the pharmacy", "Local delivery", "Riverside Pharmacy")))
        assertTrue(run.texts().toString(), "No delivery option available" !in run.texts())
        // Choosing delivery leads to the address list.
        run.clickText("Deliver").await(DeliveryAddressesActivity::class.java)
        // no registered address yet: nothing to proceed with until the user gives one
        assertFalse(enabled(run, "Proceed"))
        run.clickText("Change").await(HomeAddressActivity::class.java)
        run.type(R.id.textInputEditAddressLine1, "1 River Walk").type(R.id.textInputEditCity, "London").type(R.id.textInputEditPostcode, "SE1 7PB")
        run.click(R.id.buttonPrimary).await(DeliveryAddressesActivity::class.java)
        // The new address row's text begins with its first line; tapping it selects the address,
        // and only then is Proceed enabled.
        OrderSteps.clickStarting(run, "1 River Walk")
        assertTrue(enabled(run, "Proceed"))
        run.clickText("Proceed").await(AddPaymentMethodOrderActivity::class.java)
        val form = run.view<CardMultilineWidget>(R.id.addPaymentMethodCardInputView)
        // 4242 4242 4242 4242 is Stripe's public test card number. The three fields are set
        // directly on the card widget rather than through run.type.
        form.cardNumberEditText.setText("4242 4242 4242 4242")
        form.expiryDateEditText.setText("12/34")
        form.cvcEditText.setText("123")
        // settle(1) runs the work those text changes posted before the primary button is tapped.
        run.settle(1).click(R.id.buttonPrimary).await(ProductsDeliveryTimeSlotActivity::class.java)
        // Settles up to 10 times until the slot text shows. The text has two spaces on each side
        // of the dash, and the clickText below must match it exactly.
        run.settle(10) { "11:00 AM  -  01:00 PM" in run.texts() }
        run.clickText("11:00 AM  -  01:00 PM").clickText("Proceed").await(OrderSummaryActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Delivery charge", "£2.50", "Delivery time")))
        run.clickText("Place order").await(OrderPlacedActivity::class.java)

        // data[0] is the only order this new account has placed.
        val order = AppRun.call("GET", "orders", ids.first, null).getAsJsonArray("data")[0].asJsonObject
        assertEquals("pr-ibuprofen-16", order.getAsJsonArray("otc")[0].asJsonObject.get("product_id").asString)
        val delivery = order.getAsJsonObject("delivery")
        assertEquals("local", delivery.get("option").asString)
        assertEquals("SE1 7PB", delivery.getAsJsonObject("address").get("postcode").asString)
        // end minus start is 7200, which in seconds is the two hours from 11:00 AM to 01:00 PM.
        assertEquals(7200, delivery.getAsJsonObject("timeslot").let { it.get("end").asLong - it.get("start").asLong })
        // the order took what the basket held
        assertEquals(0, basket(ids).getAsJsonObject("data").getAsJsonArray("otc").size())
    }

    /** Whether the button showing [text] takes taps (a user sees a greyed-out one). */
    private fun enabled(run: AppRun, text: String): Boolean {
        // Searches depth-first and skips a view that is not shown, together with everything under
        // it; the first exact text match wins.
        fun find(v: View): View? {
            if (!v.isShown) return null
            if ((v as? android.widget.TextView)?.text?.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var target = find(run.top.window.decorView) ?: error("no $text: ${run.texts()}")
        // The matched text may be a label inside a clickable row or button. The loop climbs to the
        // nearest ancestor with a click listener and reads that view's enabled state; if there is
        // none, it stops at the root.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        return target.isEnabled
    }

    @Test
    fun addFromAnotherPharmacyEmptiesTheBasketFirst() {
        val auth = AppRun.account("ann.basket2d@example.com")
        val token = auth.get("token").asString
        val userId = auth.get("user_id").asString
        AppRun.call("PUT", "users/$userId", token, """{"commissionable":false}""")
        AppRun.call("PUT", "users/$userId/preferences", token, """{"preferred_pharmacy":"ph-riverside"}""")
        // The product goes in at ph-elm while the preferred pharmacy is ph-riverside, so the
        // basket holds another pharmacy's product.
        AppRun.call("POST", "gateway/basket/otc", token, """{"product_id":"pr-cetirizine-30","pharmacy_id":"ph-elm","quantity":1}""")
        val run = AppRun.logIn("ann.basket2d@example.com")
        run.tab(R.id.action_pharmacy)
        run.clickText("Pain relief")
        // Uses this file's clickStarting to tap the first product row beginning with
        // "Paracetamol".
        clickStarting(run, "Paracetamol")
        // the basket holds another pharmacy's product: the app asks to empty it first
        run.clickText("Add to basket").tapOver(R.id.buttonConfirm)
        assertTrue(run.texts().toString(), "Remove basket and try again" in run.texts())
        run.clickAny("Proceed")
        // Proceeding emptied the basket and then added the new product, so pr-paracetamol-16 is
        // the only line left.
        val otc = basket(token to userId).getAsJsonObject("data").getAsJsonArray("otc")
        assertEquals(listOf("pr-paracetamol-16"), otc.map { it.asJsonObject.get("product_id").asString })
    }

    /** Taps the first shown row whose text starts with [prefix] (a product row joins several lines in one text). */
    private fun clickStarting(run: AppRun, prefix: String) {
        fun find(v: View): View? {
            if (!v.isShown) return null
            // startsWith lets a row whose text joins several lines match by its first words; the
            // first match in depth-first order is taken.
            if ((v as? android.widget.TextView)?.text?.startsWith(prefix) == true) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var target = find(run.top.window.decorView) ?: error("no $prefix: ${run.texts()}")
        // As in enabled, it climbs to the nearest ancestor with a click listener, then taps that
        // view and settles.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        target.performClick()
        run.settle()
    }
}
