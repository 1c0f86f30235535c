/*
 * Robolectric tests of the pharmacy that fulfils a marketplace patient's order. toDeliveryOptions
 * seeds a new patient with one medicine through OrderSteps and drives the order to the delivery
 * options, returning the run and the patient's API token. From there each test changes the
 * postcode, picks, views or matches a pharmacy, and checks either the pharmacy_id of the placed
 * order or the saved preferred pharmacy. The matching test edits ph-harbour's settings through the
 * pharmacist API and restores them in a finally block, because the other tests expect that
 * pharmacy unchanged.
 */
package com.jalrerel.ui.screens.pharmacy

import android.view.View
import androidx.appcompat.widget.SearchView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.address.search.postcode.SearchPostCodeActivity
import com.jalrerel.ui.screens.orders.OrderSteps
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.add.delivery.pharmacy.DeliveryOptionsPharmaciesActivity
import com.jalrerel.ui.screens.orders.confirmation.OrderPlacedActivity
import com.jalrerel.ui.screens.pharmacy.nomination.PharmacyConsentActivity
import com.jalrerel.ui.screens.pharmacy.search.MapPostcodeLocationActivity
import com.jalrerel.ui.screens.pharmacy.search.match.MatchPharmaciesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The pharmacy of a marketplace patient's order: picked from the pharmacy list, matched after an out-of-zone order, and its nomination consent. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp")
class MarketplaceOrderTest {

    /** A new (marketplace) patient with one medicine orders it through the app up to the delivery options: (app, token). */
    private fun toDeliveryOptions(email: String): Pair<AppRun, String> {
        // OrderSteps.patient returns a pair whose second element is the token used for the API
        // checks; the medicine is given as its name paired with its id.
        val (_, token) = OrderSteps.patient(email, "Amlodipine" to "md-amlodipine-5")
        val run = AppRun.logIn(email)
        // startFirstOrder hands its run to detailsToPaymentOption, which leaves it at the payment
        // choice; the next tap then opens the delivery options.
        OrderSteps.detailsToPaymentOption(OrderSteps.startFirstOrder(run))
        run.clickText("I pay for medicine").await(DeliveryOptionsActivity::class.java)
        // Every test starts from this same screen, with pickup offered at ph-riverside, before it
        // changes anything.
        run.settle(10) { "Pick up your order at Riverside Pharmacy" in run.texts() }
        return run to token
    }

    /**
     * Reads only the first order in the list; each test here places exactly one order, so index 0
     * is the one just placed.
     */
    private fun placedPharmacy(token: String): String =
        AppRun.call("GET", "orders", token, null).getAsJsonArray("data")[0].asJsonObject.get("pharmacy_id").asString

    /**
     * The options near another postcode (chosen on the map screen) are Harbour's; the patient picks
     * another pharmacy from the list instead, by name, and the order goes to it.
     */
    @Test
    fun orderIsCollectedAtAPharmacyPickedFromTheList() {
        val (run, token) = toDeliveryOptions("ann.pc.market1@example.com")
        run.click(R.id.buttonChangePostcode).await(MapPostcodeLocationActivity::class.java)
        // Passing true to setQuery submits the query as the keyboard's search key would, so the
        // map screen looks up the new postcode.
        run.view<SearchView>(R.id.itemsSearchView).setQuery("M1 1AE", true)
        // The settle lets the map screen handle the submitted query before Proceed carries it back
        // to the delivery options.
        run.settle().click(R.id.buttonProceed).await(DeliveryOptionsActivity::class.java)
        run.settle(10) { "Pick up your order at Harbour Pharmacy" in run.texts() }
        assertTrue(run.texts().toString(), "Delivery options for M1 1AE" in run.texts() && "Pick up your order at Harbour Pharmacy" in run.texts())
        // The options near the new postcode are ph-harbour's, so the test leaves them for the
        // pharmacy list.
        run.clickText("Select a different pharmacy").await(DeliveryOptionsPharmaciesActivity::class.java)
        // the list's way out when the patient's pharmacy isn't there leads back to the delivery options
        run.settle(10) { "Can't find your pharmacy? Get your medicines delivered" in run.texts() }
        // The fallback link returns to the delivery options; the list is opened again to carry on.
        run.clickText("Can't find your pharmacy? Get your medicines delivered").await(DeliveryOptionsActivity::class.java)
        run.clickText("Select a different pharmacy").await(DeliveryOptionsPharmaciesActivity::class.java)
        // search is a member extension of PlacesRun and is not imported here, so it is called
        // inside PlacesRun.run.
        PlacesRun.run { run.search("Riverside") }
        run.settle(10) { "Riverside Pharmacy" in run.texts() }
        // Picking a row from this list goes straight to the order summary, with no further
        // delivery step.
        run.clickText("Riverside Pharmacy").await(OrderSummaryActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Fulfilled by", "Riverside Pharmacy")))
        run.clickText("Place order").await(OrderPlacedActivity::class.java)
        assertEquals("ph-riverside", placedPharmacy(token))
    }

    /** The summary's pharmacy card opens the nomination consent for that pharmacy, signed with the patient's name; confirming returns to the order. */
    @Test
    fun nominationConsentIsShownFromTheSummaryThenTheOrderGoesOn() {
        val (run, token) = toDeliveryOptions("ann.pc.consent1@example.com")
        // Collect keeps the default pickup pharmacy, so the summary's card and the consent both
        // concern ph-riverside.
        run.clickText("Collect").await(OrderSummaryActivity::class.java)
        // The card's next arrow offers View nomination, which opens the consent screen for that
        // card's pharmacy.
        run.click(R.id.imageViewNext).clickAny("View nomination").await(PharmacyConsentActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Nomination Terms", "Ann Lee",
            "I nominate Riverside Pharmacy as my pharmacy. I consent to Riverside Pharmacy ordering my prescriptions and to Riverside Pharmacy receiving them from my GP.")))
        // The primary button confirms the consent and returns to the same summary, where the order
        // can still be placed.
        run.click(R.id.buttonPrimary).await(OrderSummaryActivity::class.java)
        run.clickText("Place order").await(OrderPlacedActivity::class.java)
        assertEquals("ph-riverside", placedPharmacy(token))
    }

    /** On the matching screen, the postcode changes to that of an address found by [postcode]. */
    private fun matchAt(run: AppRun, postcode: String, address: String) {
        // The postcode is changed through the address search: the submitted postcode lists
        // addresses, and one row is picked by the start of its text.
        run.click(R.id.textChangePostcode).await(SearchPostCodeActivity::class.java)
        run.view<SearchView>(R.id.addressSearchView).setQuery(postcode, true)
        PlacesRun.run { run.settle().clickStarting(address) }
        run.await(MatchPharmaciesActivity::class.java)
        // The wait ends when any shown text contains the new postcode, which marks the matching
        // screen as refreshed for it.
        run.settle(10) { run.texts().any { postcode in it } }
    }

    /**
     * Delivery from a pharmacy far from the patient's address (options for another postcode) is out of its zone; with a
     * pharmacy that offers no collection the app offers matching: the partner pharmacy that delivers to the patient's
     * postcode (before a postal one) becomes their pharmacy; where none delivers there is nothing to take.
     */
    @Test
    fun outOfZoneDeliveryLeadsToPharmacyMatching() {
        val email = "ann.pc.match1@example.com"
        val (run, token) = toDeliveryOptions(email)
        run.click(R.id.buttonChangePostcode).await(MapPostcodeLocationActivity::class.java)
        run.view<SearchView>(R.id.itemsSearchView).setQuery("M1 1AE", true)
        run.settle().click(R.id.buttonProceed).await(DeliveryOptionsActivity::class.java)
        run.settle(10) { "Pick up your order at Harbour Pharmacy" in run.texts() }
        // the pharmacy has stopped offering collection
        AppRun.call("PUT", "pharmacist/pharmacies/ph-harbour", null, """{"collection":"no_collection"}""")
        // The finally block restores ph-harbour even when an assertion fails midway, so later
        // tests never see the changed settings.
        try {
            run.clickText("Deliver").clickText("Proceed").await(OrderSummaryActivity::class.java)
            // Placing the order raises a dialog, and its Change pharmacy button opens the matching
            // screen instead of placing the order.
            run.clickText("Place order").clickAny("Change pharmacy").await(MatchPharmaciesActivity::class.java)
            run.settle(10) { "Riverside Pharmacy delivers to your area" in run.texts() }
            // Matching starts from the patient's own postcode, where ph-riverside is the pharmacy
            // that delivers.
            assertTrue(run.texts().toString(), "SE1 7PB" in run.texts())
            // and now it has stopped delivering too: near it, no partner pharmacy delivers, nothing to proceed with
            AppRun.call("PUT", "pharmacist/pharmacies/ph-harbour", null, """{"repeat_delivery":false}""")
            // With delivery turned off as well, matching at the other postcode finds no partner
            // pharmacy at all.
            matchAt(run, "M1 1AE", "20 Market Lane")
            assertTrue(run.texts().toString(), "No partner pharmacy delivers to M1 1AE" in run.texts() && "Riverside Pharmacy delivers to your area" !in run.texts())
            // With no match, Proceed is disabled, so there is nothing the patient can take.
            assertFalse(run.view<View>(R.id.buttonProceed).isEnabled)
            matchAt(run, "SE1 9RT", "14 Bridge Yard")
            assertTrue(run.texts().toString(), run.texts().containsAll(listOf("SE1 9RT", "Riverside Pharmacy delivers to your area")))
            // Proceed and its OK confirm the match and return to the summary; the order is left
            // unplaced, and only the saved preference is checked.
            run.click(R.id.buttonProceed).clickAny("OK").await(OrderSummaryActivity::class.java)
        } finally {
            // Collection set to null and repeat delivery set to true are the settings the other
            // tests rely on for ph-harbour.
            AppRun.call("PUT", "pharmacist/pharmacies/ph-harbour", null, """{"collection":null,"repeat_delivery":true}""")
        }
        val auth = PlacesRun.auth(email)
        // The user id comes from a fresh auth, while the token is the one returned by
        // toDeliveryOptions; both belong to the same account.
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", token, null).getAsJsonArray("data")[0].asJsonObject
        assertEquals("ph-riverside", prefs.getAsJsonObject("preferred_pharmacy").get("_id").asString)
    }
}
