package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.AppRun
import com.jalrerel.R
import androidx.recyclerview.widget.RecyclerView
import com.stripe.android.view.CardMultilineWidget
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Payment cards from the profile: the card form's fields become a payment method of the customer. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PaymentMethodsTest {

    /** A signed-in user with a registered address (the card's default billing address), on the add-card screen. */
    private fun addCardScreen(email: String): AppRun {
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
        assertTrue(run.texts().toString(), "Visa 4242" in run.texts())
        // edit, delete the card, confirm: it is gone from the customer's cards
        shadowOf(run.top).clickMenuItem(R.id.action_edit)
        run.settle().click(R.id.textViewChangeCard).clickAny("Yes")
        assertFalse(run.texts().toString(), "Visa 4242" in run.texts())
    }

    @Test
    fun theCardFormRefusesAWrongNumberAndAShortName() {
        val run = addCardScreen("ann.pay2@example.com")
        run.card("4242 4242 4242 4241", "12/34", "123").type(R.id.textInputEditUserName, "Ann Lee")
        run.click(R.id.buttonPrimary)
        assertTrue(run.texts().toString(), run.texts().contains("Failed to validate the card"))
        run.card("4242 4242 4242 4242", "12/34", "123").type(R.id.textInputEditUserName, "Ann")
        run.click(R.id.buttonPrimary)
        assertTrue(run.texts().toString(), run.texts().contains("Please enter valid name"))
        assertTrue(run.top is AddPaymentActivity)
    }
}
