package com.jalrerel.ui.screens.address

import androidx.appcompat.widget.SearchView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.address.add.delivery.DeliveryAddressActivity
import com.jalrerel.ui.screens.address.search.delivery.SearchDeliveryAddressActivity
import com.jalrerel.ui.screens.pharmacy.PlacesRun
import com.jalrerel.ui.screens.pharmacy.PlacesRun.clickStarting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class AddressesTest {

    private fun searchPostcode(email: String, postcode: String): AppRun {
        val run = AppRun.signedIn(email)
        run.tab(R.id.action_me)
        run.clickText("My addresses").await(AddressesActivity::class.java)
        run.clickText("Add address").await(SearchDeliveryAddressActivity::class.java)
        run.view<SearchView>(R.id.addressSearchView).setQuery(postcode, true)
        return run.settle()
    }

    @Test
    fun addDeliveryAddressFoundByPostcode() {
        val email = "ann.addr1@example.com"
        val run = searchPostcode(email, "SE1 9RT")
        run.clickStarting("14 Bridge Yard").await(DeliveryAddressActivity::class.java)
        run.clickText("Continue")
        val auth = PlacesRun.auth(email)
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
        val saved = prefs.getAsJsonArray("delivery_addresses")[0].asJsonObject
        assertEquals("14 Bridge Yard", saved.get("address_line_1").asString)
        assertEquals("SE1 9RT", saved.get("postcode").asString)
    }

    @Test
    fun unknownOrMalformedPostcodeFindsNoAddresses() {
        val run = searchPostcode("ann.addr2@example.com", "ZZ1 1ZZ")
        // a postcode with no addresses, then text that is no postcode: no rows, the manual entry stays
        assertTrue(run.texts().containsAll(listOf("No results", "Add address manually")))
        run.view<SearchView>(R.id.addressSearchView).setQuery("HELLO", true)
        run.settle()
        assertTrue(run.texts().containsAll(listOf("No results", "Add address manually")))
    }
}
