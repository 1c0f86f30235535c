/*
 * Robolectric tests of the pharmacy shop: browsing a category or searching by name, opening a
 * product and adding it to the basket. Results are checked on screen and in the otc basket read
 * through the gateway API. One test drives home's shop group search, another uses a patient with
 * no pharmacy chosen to reach the promotion listing and counts the interest events it records, and
 * the last finds the shop banner by walking the view tree with banner.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.pharmacy.PlacesRun.clickStarting
import com.jalrerel.ui.screens.pharmacy.PlacesRun.search
import com.jalrerel.ui.screens.pharmacy.banners.BannerView
import com.jalrerel.ui.screens.pharmacy.products.ProductDetailsActivity
import com.jalrerel.ui.screens.pharmacy.promotion.PromotionProductListingActivity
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
class ShopTest {

    @Test
    fun browseACategoryOpenAProductAndAddItToTheBasket() {
        val email = "ann.shop1@example.com"
        val run = PlacesRun.withPharmacy(email, "ph-riverside")
        run.tab(R.id.action_pharmacy)
        // The category row opens its product list, and rows whose text begins with the product
        // name are then tapped with clickStarting.
        run.clickText("Pain relief")
        run.clickStarting("Paracetamol").await(ProductDetailsActivity::class.java)
        // The price arrives after the product screen opens, so the wait on it comes before the
        // assertion on name and price.
        run.settle(10) { "£0.79" in run.texts() }
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Paracetamol 500mg tablets (16)", "£0.79")))
        run.clickText("Add to basket")
        run.clickAny("Add to basket")   // the quantity sheet's confirm
        val auth = PlacesRun.auth(email)
        val basket = AppRun.call("GET", "gateway/users/${auth.get("user_id").asString}/basket", auth.get("token").asString, null)
        // This only checks that the product id appears somewhere in the basket JSON; the search
        // test below checks the exact otc list.
        assertTrue(basket.toString(), basket.toString().contains("pr-paracetamol-16"))
    }

    @Test
    fun searchAProductByNameOpenItAndAddItToTheBasket() {
        val email = "ann.shop2@example.com"
        val run = PlacesRun.withPharmacy(email, "ph-riverside")
        run.tab(R.id.action_pharmacy)
        run.settle(10) { "Search products" in run.texts() }
        // The search field appears after tapping Search products, and the partial term ibu must
        // still find ibuprofen.
        run.clickText("Search products").search("ibu")
        run.settle(10) { "Ibuprofen 200mg tablets (16)" in run.texts() }
        // The results are filtered, not appended, so paracetamol from the same pharmacy is absent.
        assertFalse(run.texts().toString(), "Paracetamol 500mg tablets (16)" in run.texts())
        run.clickStarting("Ibuprofen").await(ProductDetailsActivity::class.java)
        run.settle(10) { "£1.25" in run.texts() }
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Ibuprofen 200mg tablets (16)", "£1.25")))
        run.clickText("Add to basket")
        run.clickAny("Add to basket")   // the quantity sheet's confirm
        val auth = PlacesRun.auth(email)
        val basket = AppRun.call("GET", "gateway/users/${auth.get("user_id").asString}/basket", auth.get("token").asString, null)
        // The otc list must hold exactly this one product id, with nothing else added on the way.
        assertEquals(listOf("pr-ibuprofen-16"), basket.getAsJsonObject("data").getAsJsonArray("otc").map { it.asJsonObject.get("product_id").asString })
    }

    /** Home's shop group lists its categories and searches within them; another term replaces the results, none found says so. */
    @Test
    fun homeShopGroupSearchShowsNoResultsAndClearingReturnsToItsCategories() {
        val run = PlacesRun.withPharmacy("ann.shop3@example.com", "ph-riverside")
        run.settle(10) { "Everyday health" in run.texts() }
        run.clickText("Everyday health")
        run.settle(10) { "Skin care" in run.texts() }
        // Men's health must be missing, since that category belongs to the Treatments group that
        // the questionnaire tests open.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Pain relief", "Allergy", "Skin care")) && "Men's health" !in run.texts())
        run.search("ibu")
        run.settle(10) { "Ibuprofen 200mg tablets (16)" in run.texts() }
        assertFalse(run.texts().toString(), "Skin care" in run.texts())
        // A second term replaces the earlier results instead of narrowing them, and one that
        // matches nothing shows the empty message.
        run.search("zzz")
        run.settle(10) { "No items found" in run.texts() }
        assertFalse(run.texts().toString(), "Ibuprofen 200mg tablets (16)" in run.texts())
        // An empty query brings the categories back and removes the empty message.
        run.search("")
        assertTrue(run.texts().toString(), "Skin care" in run.texts() && "No items found" !in run.texts())
    }

    /** Where no pharmacy near sells in the shop, home's shop group opens the promotion listing; a product tells the pharmacies of the interest. */
    @Test
    fun promotionListingWhereNoShopIsNearRegistersInterest() {
        val email = "ann.shop4@example.com"
        // signedIn is used rather than withPharmacy, so no pharmacy is chosen and only the
        // account's postcode is set.
        val run = PlacesRun.signedIn(email) { token, id -> AppRun.call("PUT", "users/$id", token, """{"postcode":"LS1 4AP"}""") }
        run.settle(10) { "Everyday health" in run.texts() }
        run.clickText("Everyday health").await(PromotionProductListingActivity::class.java)
        run.settle(10) { "Paracetamol 500mg tablets (16)" in run.texts() }
        assertTrue(run.texts().toString(), "Special offers on pharmacy essentials" in run.texts())
        val token = PlacesRun.auth(email).get("token").asString
        // Each call reads the events list again and counts only otc_teaser_click entries, so the
        // counts before and after OK can be compared.
        fun teaserClicks() = AppRun.call("GET", "events", token, null).getAsJsonArray("data").count { it.asJsonObject.get("event").asString == "otc_teaser_click" }
        run.clickStarting("Paracetamol")
        assertEquals(0, teaserClicks())   // only the dialog's OK tells
        run.clickAny("OK")
        assertEquals(1, teaserClicks())
        // Confirming the dialog leaves the listing on top; the product tap opens no product
        // screen.
        assertTrue(run.top is PromotionProductListingActivity)
    }

    /** The pharmacy's shop banner (its chain's OTC banner) opens the shop's listing. */
    @Test
    fun shopBannerOpensTheProductListing() {
        val run = PlacesRun.withPharmacy("ann.shop6@example.com", "ph-riverside")
        run.tab(R.id.action_pharmacy)
        // The banner loads after the tab, so the wait polls for a shown BannerView before anything
        // is asserted.
        run.settle(10) { banner(run.top.window.decorView) != null }
        assertFalse(run.texts().toString(), "Paracetamol 500mg tablets (16)" in run.texts())
        banner(run.top.window.decorView)!!.performClick()
        run.settle(10) { "Paracetamol 500mg tablets (16)" in run.texts() }
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Paracetamol 500mg tablets (16)", "Ibuprofen 200mg tablets (16)")))
    }

    /**
     * A depth-first walk in child order that skips hidden subtrees and returns the first
     * BannerView found, or null.
     */
    private fun banner(v: android.view.View): BannerView? {
        if (!v.isShown) return null
        if (v is BannerView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) banner(v.getChildAt(i))?.let { return it }
        return null
    }
}
