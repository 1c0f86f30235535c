/*
 * Drives card payments through the UI against the API. The tests save and delete cards from the
 * profile, check the card form, and choose and switch the card an order is placed with. They also
 * cover adding a card when none is saved, paying again for an order whose card payment failed, and
 * the donation delivery option. Cards are typed into Stripe's CardMultilineWidget, and card ids
 * are read from the screen's presenter so that the order's payment_method_id can be compared with
 * them. Pharmacy-side PUTs fail a payment or close an order partway through a test, and any flag a
 * test sets is reset in finally.
 */
package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.address.DeliveryAddressesActivity
import com.jalrerel.ui.screens.orders.OrderSteps
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.confirmation.OrderPlacedActivity
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivity
import com.jalrerel.ui.screens.orders.paiddelivery.SupportPharmacyDonationActivity
import org.junit.Assert.assertEquals
import androidx.recyclerview.widget.RecyclerView
import com.stripe.android.view.CardMultilineWidget
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Payment cards: the card form's fields become a payment method of the customer, which pays an order or a failed payment. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2000dp")
class PaymentMethodsTest {

    /** A signed-in user with a registered address (the card's default billing address), on the add-card screen. */
    private fun addCardScreen(email: String): AppRun {
        // The address is PUT before logging in, so the add-card screen opens for a user who
        // already has one.
        val auth = AppRun.account(email)
        AppRun.call("PUT", "users/" + auth.get("user_id").asString, auth.get("token").asString,
            """{"address":"1 High Street, London","postcode":"SW1A 1AA"}""")
        val run = AppRun.logIn(email)
        run.tab(R.id.action_me)
        // the user scrolls the profile's list down to the payment row
        while ("Payment details" !in run.texts()) run.view<RecyclerView>(R.id.recyclerViewProfile).scrollBy(0, 200).also { run.settle(1) }
        run.clickText("Payment details").await(PaymentMethodsActivity::class.java)
        run.click(R.id.buttonAddPaymentMethod).await(AddPaymentActivity::class.java)
        return run
    }

    private fun AppRun.card(number: String, expiry: String, cvc: String): AppRun {
        // The three fields are set on the widget's own edit texts, and settle(1) lets the form
        // react before the name is typed.
        val form = view<CardMultilineWidget>(R.id.addPaymentMethodCardInputView)
        form.cardNumberEditText.setText(number)
        form.expiryDateEditText.setText(expiry)
        form.cvcEditText.setText(cvc)
        return settle(1)
    }

    @Test
    fun addACardFromTheProfileListsIt() {
        val run = addCardScreen("ann.pay1@example.com")
        run.card("4242 4242 4242 4242", "12/34", "123").type(R.id.textInputEditUserName, "Ann Lee")
        run.click(R.id.buttonPrimary).await(PaymentMethodsActivity::class.java)
        run.settle()
        // The list names a card by its brand and its last four digits.
        assertTrue(run.texts().toString(), "Visa 4242" in run.texts())
        // edit, delete the card, confirm: it is gone from the customer's cards
        shadowOf(run.top).clickMenuItem(R.id.action_edit)
        // In edit mode, the change-card control followed by Yes deletes the card from the
        // customer's cards.
        run.settle().click(R.id.textViewChangeCard).clickAny("Yes")
        assertFalse(run.texts().toString(), "Visa 4242" in run.texts())
    }

    @Test
    fun theCardFormRefusesAWrongNumberAndAShortName() {
        val run = addCardScreen("ann.pay2@example.com")
        // Only the last digit differs from the accepted number, which breaks the number's check
        // digit, so validation fails before the name is checked.
        run.card("4242 4242 4242 4241", "12/34", "123").type(R.id.textInputEditUserName, "Ann Lee")
        run.click(R.id.buttonPrimary)
        assertTrue(run.texts().toString(), run.texts().contains("Failed to validate the card"))
        // A valid card with a one-word name is refused on the name alone.
        run.card("4242 4242 4242 4242", "12/34", "123").type(R.id.textInputEditUserName, "Ann")
        run.click(R.id.buttonPrimary)
        assertTrue(run.texts().toString(), run.texts().contains("Please enter valid name"))
        // Neither attempt got past the add screen.
        assertTrue(run.top is AddPaymentActivity)
    }

    /** The profile's payment methods of a signed-in user, from the Me tab. */
    private fun AppRun.paymentDetails(): AppRun {
        tab(R.id.action_me)
        // The same scroll as addCardScreen, bounded only by the row appearing.
        while ("Payment details" !in texts()) view<RecyclerView>(R.id.recyclerViewProfile).scrollBy(0, 200).also { settle(1) }
        clickText("Payment details").await(PaymentMethodsActivity::class.java)
        return this
    }

    /** Adds a card from the payment methods list [screen] and comes back to it: the customer's card ids, in list order. */
    private fun AppRun.addCard(number: String, screen: Class<out PaymentMethodsActivity> = PaymentMethodsActivity::class.java): List<String> {
        click(R.id.buttonAddPaymentMethod).await(AddPaymentActivity::class.java)
        card(number, "12/34", "123").type(R.id.textInputEditUserName, "Ann Lee")
        // [screen] may be a subclass such as UpdatePaymentMethodActivity, so the cast to
        // PaymentMethodsActivity below holds for either screen.
        click(R.id.buttonPrimary).await(screen)
        // Waits until the presenter has loaded the new card: for "5555 5555 5555 4444",
        // takeLast(4) gives "4444" to match.
        settle(10) { (top as PaymentMethodsActivity).getPresenter().paymentCards.any { it.cardNumber == number.takeLast(4) } }
        // The ids come in the presenter's list order; after two adds, index 1 is the second card
        // in that list.
        return (top as PaymentMethodsActivity).getPresenter().paymentCards.map { it.paymentMethodId }
    }

    /** From home, the first repeat order of the patient's medicine up to its payment question, at [postcode]'s [address]. */
    private fun AppRun.orderToPaymentOption(postcode: String, address: String): AppRun =
        OrderSteps.detailsToPaymentOption(OrderSteps.startFirstOrder(this), postcode, address, birthday = "01 January 1950")

    /** Two saved cards; the order takes the one chosen, and the summary's payment row changes it to the other one. */
    @Test
    fun theSummarysPaymentRowChangesTheCardTheOrderIsPlacedWith() {
        val (userId, token) = OrderSteps.patient("ann.pay3@example.com", "Amlodipine" to "md-amlodipine-5")
        // The profile gets the same postcode that the order's address search uses below.
        AppRun.call("PUT", "users/$userId", token, """{"address":"5 Canal Street, London","postcode":"N1 9GU"}""")
        val run = AppRun.logIn("ann.pay3@example.com").paymentDetails()
        run.addCard("4242 4242 4242 4242")
        val cards = run.addCard("5555 5555 5555 4444")
        // Back from the payment list to home, where startFirstOrder begins.
        run.top.onBackPressed()
        run.settle().await(MainActivity::class.java)

        // a paying patient collects at a pharmacy that takes cards (or payment on collection)
        run.orderToPaymentOption("N1 9GU", "5 Canal Street").clickText("I pay for medicine").await(DeliveryOptionsActivity::class.java)
        // With cards saved, Collect opens the payment method choice before the summary.
        run.clickText("Collect").await(SelectPaymentMethodActivity::class.java)
        run.settle(10) { "Mastercard 4444" in run.texts() }
        // Both saved cards and pay on collection are offered.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Visa 4242", "Pay on collection")))
        run.clickText("Visa 4242").clickText("Next").await(OrderSummaryActivity::class.java)
        run.settle(10) { "Visa 4242" in run.texts() }
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Payment method", "Visa 4242")))
        // Tapping the summary's payment row opens the change screen.
        run.clickText("Visa 4242").await(ChangePaymentMethodActivity::class.java)
        run.settle(10) { "Mastercard 4444" in run.texts() }
        run.clickText("Mastercard 4444").click(R.id.buttonPrimary).await(OrderSummaryActivity::class.java)
        // placing it confirms the card with the payment provider first
        run.clickText("Place order").await(OrderPlacedActivity::class.java)

        val order = AppRun.call("GET", "orders", token, null).getAsJsonArray("data")[0].asJsonObject
        // cards[1] is the Mastercard added second, the one switched to, so the order keeps the
        // change and not the first choice.
        assertEquals(cards[1], order.get("payment_method_id").asString)
        assertEquals("card", order.getAsJsonObject("payment").getAsJsonObject("method").get("name").asString)
    }

    /** No card saved: the order asks for one before its summary, and is placed with the card the patient enters. */
    @Test
    fun withNoCardSavedTheOrderAsksForOneAndIsPlacedWithIt() {
        val (_, token) = OrderSteps.patient("ann.pay7@example.com", "Amlodipine" to "md-amlodipine-5")
        val run = AppRun.logIn("ann.pay7@example.com").orderToPaymentOption("N1 9GU", "5 Canal Street")
        run.clickText("I pay for medicine").await(DeliveryOptionsActivity::class.java)
        // With no card saved, choosing an address leads to AddPaymentMethodOrderActivity before
        // the summary.
        run.clickText("Post").await(DeliveryAddressesActivity::class.java)
        OrderSteps.clickStarting(run, "5 Canal Street").clickText("Proceed").await(AddPaymentMethodOrderActivity::class.java)
        run.card("4242 4242 4242 4242", "12/34", "123").type(R.id.textInputEditUserName, "Ann Lee")
        run.click(R.id.buttonPrimary).await(OrderSummaryActivity::class.java)
        run.settle(10) { "Visa 4242" in run.texts() }
        assertTrue(run.texts().toString(), "Visa 4242" in run.texts())
        run.clickText("Place order").await(OrderPlacedActivity::class.java)

        val order = AppRun.call("GET", "orders", token, null).getAsJsonArray("data")[0].asJsonObject
        assertEquals("postal", order.getAsJsonObject("delivery").get("option").asString)
        // The id is issued on the payment side, so only its pm_ prefix is checked.
        assertTrue(order.get("payment_method_id").asString.startsWith("pm_"))
    }

    /** An order of the patient at the card-taking pharmacy, whose card payment the payment side then refused: its id. */
    private fun failedOrder(userId: String, token: String, card: String?): String {
        val remedy = AppRun.call("GET", "users/$userId/remedies", token, null).getAsJsonArray("data")[0].asJsonObject.get("remedy_id").asString
        // Example: card "pm_1" gives ,"payment_method_id":"pm_1", spliced in after pharmacy_id; a
        // null card adds nothing, so the order has no payment method.
        val paid = card?.let { ""","payment_method_id":"$it"""" } ?: ""
        val orderId = AppRun.call("POST", "orders", token, """{"pharmacy_id":"ph-elm"$paid,"repeat":{"medicines":[{"remedy_id":"$remedy"}]}}""")
            .getAsJsonArray("data")[0].asJsonObject.get("_id").asString
        // Processing with payment_status failed and a fail_reason is the state in which the
        // details show that reason and the Update payment action.
        AppRun.call("PUT", "pharmacist/orders/$orderId", null, """{"status":"processing","payment_status":"failed","fail_reason":"Your card was declined."}""")
        return orderId
    }

    /** The order's details from the orders tab, with the payment's failure and the way to update it. */
    private fun AppRun.failedOrderDetails(): AppRun {
        tab(R.id.action_pharmacy)
        OrderSteps.clickStarting(this, "1 prescription item").await(OrderDetailsActivity::class.java)
        assertTrue(texts().toString(), "Your card was declined." in texts())
        clickInList("Update payment").await(UpdatePaymentMethodActivity::class.java)
        return this
    }

    /** The card payment of an order failed at the payment side: its details offer an update, paid with a new card. */
    @Test
    fun aFailedPaymentIsUpdatedWithANewCardFromTheOrderDetails() {
        val (userId, token) = OrderSteps.patient("ann.pay4@example.com", "Amlodipine" to "md-amlodipine-5")
        AppRun.call("PUT", "users/$userId", token, """{"address":"5 Canal Street, London","postcode":"N1 9GU"}""")
        // The first run adds a card through the UI so the failed order carries a real card id; it
        // is closed before the second run starts.
        val before = AppRun.logIn("ann.pay4@example.com").paymentDetails()
        val orderId = failedOrder(userId, token, before.addCard("4242 4242 4242 4242")[0])
        before.close()

        // The second run starts the app anew and reaches MainActivity without logging in again.
        val run = AppRun().start()
        run.await(MainActivity::class.java)
        run.failedOrderDetails()
        // The new card is added from the update screen, which addCard awaits instead of the plain
        // list; cards[1] is that new card.
        val cards = run.addCard("5555 5555 5555 4444", UpdatePaymentMethodActivity::class.java)
        // paying confirms the card with the payment provider, then updates the order
        run.clickText("Mastercard 4444").click(R.id.buttonPrimary).settle(10) { "Payment success" in run.texts() }
        assertTrue(run.texts().toString(), "Payment success" in run.texts())
        run.clickAny("OK").await(OrderDetailsActivity::class.java)
        // Waits until the details reload without the failure line.
        run.settle(10) { "Your card was declined." !in run.texts() }
        assertFalse(run.texts().toString(), "Your card was declined." in run.texts())

        val order = AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data")
        assertEquals(cards[1], order.get("payment_method_id").asString)
        // The order now carries the new card, and its payment no longer holds a status key.
        assertFalse(order.toString(), order.getAsJsonObject("payment").has("status"))
    }

    /** The pharmacy closes the order while the patient is updating its failed payment: the API refuses the new card. */
    @Test
    fun aClosedOrdersPaymentIsNotUpdated() {
        val (userId, token) = OrderSteps.patient("ann.pay6@example.com", "Amlodipine" to "md-amlodipine-5")
        AppRun.call("PUT", "users/$userId", token, """{"address":"5 Canal Street, London","postcode":"N1 9GU"}""")
        // No card, so the order has no payment_method_id; the last assert checks that it still has
        // none.
        val orderId = failedOrder(userId, token, null)
        val run = AppRun.logIn("ann.pay6@example.com").failedOrderDetails()
        run.addCard("4242 4242 4242 4242", UpdatePaymentMethodActivity::class.java)
        // The decline falls between adding the card and paying with it.
        AppRun.call("PUT", "pharmacist/orders/$orderId", null, """{"status":"declined"}""")
        run.clickText("Visa 4242").click(R.id.buttonPrimary).settle(10) { "The payment of a closed order can't be changed" in run.texts() }
        assertTrue(run.texts().toString(), "The payment of a closed order can't be changed" in run.texts())
        // The refusal keeps the patient on the update screen.
        assertTrue(run.top is UpdatePaymentMethodActivity)
        assertFalse(AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").has("payment_method_id"))
    }

    /**
     * The donation option (flag order_support_pharmacy_donation, off unless set): an exempt patient's free
     * delivery asks for a contribution; taking it sends a concession delivery, which the pharmacy charges.
     */
    @Test
    fun theDonationOptionSendsAConcessionDelivery() {
        val flag = AppRun.flag("order_support_pharmacy_donation")
        try {
            flag.setValue(true)
            val (_, token) = OrderSteps.patient("ann.pay5@example.com", "Amlodipine" to "md-amlodipine-5")
            val run = AppRun.logIn("ann.pay5@example.com").orderToPaymentOption("SE1 7PB", "1 River Walk")
            // The exemption row is matched by prefix, as its text runs over more lines.
            OrderSteps.clickStarting(run, "No i am exempt").await(OrderExemptionActivity::class.java)
            run.clickText("Aged 60 or over").clickText("Next").await(DeliveryOptionsActivity::class.java)
            // the exempt patient's delivery is free: the pharmacy asks for a contribution instead
            run.clickText("Deliver").await(SupportPharmacyDonationActivity::class.java)
            assertTrue(run.texts().toString(), "Support your pharmacy with 1.2" in run.texts())
            run.click(R.id.buttonProceed).await(DeliveryAddressesActivity::class.java)
            // After the address, the summary shows the contribution as the delivery charge.
            OrderSteps.clickStarting(run, "1 River Walk").clickText("Proceed").await(OrderSummaryActivity::class.java)
            run.settle(10) { "£1.20" in run.texts() }
            assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Delivery charge", "£1.20")))
            run.clickText("Place order").await(OrderPlacedActivity::class.java)

            val order = AppRun.call("GET", "orders", token, null).getAsJsonArray("data")[0].asJsonObject
            // The stored order marks the delivery as concession and carries its own
            // delivery_total.
            assertTrue(order.getAsJsonObject("delivery").get("concession").asBoolean)
            assertEquals(1.0, order.getAsJsonObject("payment").get("delivery_total").asDouble, 0.001)
        } finally {
            flag.setValue(null)
        }
    }
}
