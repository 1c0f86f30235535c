package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.pharmacy.PlacesRun.clickStarting
import com.jalrerel.ui.screens.pharmacy.products.ProductDetailsActivity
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
        run.clickText("Pain relief")
        run.clickStarting("Paracetamol").await(ProductDetailsActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Paracetamol 500mg tablets (16)", "£0.79")))
        run.clickText("Add to basket")
        run.clickAny("Add to basket")   // the quantity sheet's confirm
        val auth = PlacesRun.auth(email)
        val basket = AppRun.call("GET", "gateway/users/${auth.get("user_id").asString}/basket", auth.get("token").asString, null)
        assertTrue(basket.toString(), basket.toString().contains("pr-paracetamol-16"))
    }
}
