/*
 * Drives a first repeat order up to the pharmacy essentials screen with the upsell flag on, then
 * checks that a product found by search joins the repeat medicine in one basket. The flag is set
 * before any screen opens and reset in finally, so an assertion failure cannot leave it on for
 * later tests. The order helpers must bring the flow to the delivery options before "Collect" can
 * lead to the categories screen. The basket is then read back from the service, so the check does
 * not rest only on what the screen shows.
 */
package com.jalrerel.ui.screens.pharmacy.products

import androidx.appcompat.widget.SearchView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.orders.OrderSteps
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** The order flow's pharmacy essentials step (the upsell flag on): the shop's search and categories beside the repeat order. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2000dp")
class ProductSearchOrderTest {

    @Test
    fun firstOrderAddsAProductFoundBySearchThenGoesOnFromTheFloatingBasket() {
        val flag = AppRun.flag("order_otc_upsell")
        try {
            flag.setValue(true)
            // The patient is created with one repeat medicine, whose id is checked in the basket
            // at the end.
            val (userId, token) = OrderSteps.patient("ann.shop5@example.com", "Amlodipine" to "md-amlodipine-5")
            val run = AppRun.logIn("ann.shop5@example.com")
            // a first repeat order near Riverside Pharmacy (which has a shop), collected
            OrderSteps.detailsToPaymentOption(OrderSteps.startFirstOrder(run), birthday = "01 January 1950")
            run.clickText("I pay for medicine").await(DeliveryOptionsActivity::class.java)
            run.clickText("Collect").await(OrderCategoriesActivity::class.java)

            // the essentials: search, open, add; then a category's products; the floating basket holds both orders' lines
            run.clickAny("Browse")
            run.view<SearchView>(R.id.itemsSearchView).setQuery("ibu", true)
            // Search results are shown only after the query is answered, so the run settles until
            // the result row is present before tapping it.
            run.settle(10) { "Ibuprofen 200mg tablets (16)" in run.texts() }
            OrderSteps.clickStarting(run, "Ibuprofen").await(ProductDetailsActivity::class.java)
            // The first tap is on the product details screen. The second, through clickAny,
            // answers the same label wherever it appears next, after which the categories screen
            // must be back.
            run.clickText("Add to basket")
            run.clickAny("Add to basket")
            run.await(OrderCategoriesActivity::class.java)
            // Submitting an empty query clears the earlier search, so the category rows are on
            // screen when Allergy is tapped.
            run.view<SearchView>(R.id.itemsSearchView).setQuery("", true)
            run.settle()
            run.clickText("Allergy").await(ProductSearchOrderActivity::class.java)
            // The basket count reaches "2 items" only once the searched product sits beside the
            // repeat order.
            run.settle(10) { "2 items" in run.texts() }
            assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Cetirizine 10mg tablets (30)", "2 items", "£10.90")))
            // Reading the basket from the service shows where each line is stored: only the
            // searched product is in the otc part, and the repeat part still holds the patient's
            // medicine.
            val basket = AppRun.call("GET", "gateway/users/$userId/basket", token, null).getAsJsonObject("data")
            assertEquals(listOf("pr-ibuprofen-16"), basket.getAsJsonArray("otc").map { it.asJsonObject["product_id"].asString })
            assertEquals("md-amlodipine-5", basket.getAsJsonObject("repeat").getAsJsonArray("medicines")[0].asJsonObject["medicine_id"].asString)
            run.click(R.id.viewFloatingBasket).await(DeliveryOptionsActivity::class.java)
        } finally {
            // Resetting to null in finally runs even when an assertion fails, so no later test
            // sees the flag forced on.
            flag.setValue(null)
        }
    }
}
