/*
 * Exercises screens driven by postcodes: adding a delivery address found by postcode search, the
 * empty result, and the home prompts that set the account's postcode either from the map screen or
 * after device location is refused. Each test signs in through AppRun or PlacesRun and drives
 * SearchViews by submitting queries. Where something is saved, the test reads it back from the API
 * with the token from PlacesRun.auth, so the check covers what the server stored and not only what
 * the screen shows.
 */
package com.jalrerel.ui.screens.address

import android.content.pm.PackageManager
import androidx.appcompat.widget.SearchView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.address.add.delivery.DeliveryAddressActivity
import com.jalrerel.ui.screens.address.search.delivery.SearchDeliveryAddressActivity
import com.jalrerel.ui.screens.pharmacy.PlacesRun
import com.jalrerel.ui.screens.pharmacy.PlacesRun.clickStarting
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.pharmacy.search.MapPostcodeLocationActivity
import com.jalrerel.ui.screens.pharmacy.search.ShareLocationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * A 1600dp-tall screen keeps more rows laid out at once, so text lookups reach rows a default
 * height would leave below the fold.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class AddressesTest {

    /**
     * The helper settles after submitting, so callers see the search results.
     */
    private fun searchPostcode(email: String, postcode: String): AppRun {
        val run = AppRun.signedIn(email)
        run.tab(R.id.action_me)
        run.clickText("My addresses").await(AddressesActivity::class.java)
        run.clickText("Add address").await(SearchDeliveryAddressActivity::class.java)
        // Passing true submits the query, as pressing search would.
        run.view<SearchView>(R.id.addressSearchView).setQuery(postcode, true)
        return run.settle()
    }

    @Test
    fun addDeliveryAddressFoundByPostcode() {
        val email = "ann.addr1@example.com"
        val run = searchPostcode(email, "SE1 9RT")
        // The row starts with the first address line, and the rest of the address follows it.
        run.clickStarting("14 Bridge Yard").await(DeliveryAddressActivity::class.java)
        run.clickText("Continue").await(AddressesActivity::class.java)
        val auth = PlacesRun.auth(email)
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
        // The first delivery address is the one just added, because the account is new.
        val saved = prefs.getAsJsonArray("delivery_addresses")[0].asJsonObject
        assertEquals("14 Bridge Yard", saved.get("address_line_1").asString)
        assertEquals("SE1 9RT", saved.get("postcode").asString)
    }

    @Test
    fun unknownOrMalformedPostcodeFindsNoAddresses() {
        // This postcode has the right shape but no addresses, while HELLO fails isPostcode; both
        // must give the same empty state.
        val run = searchPostcode("ann.addr2@example.com", "ZZ1 1ZZ")
        // a postcode with no addresses, then text that is no postcode: no rows, the manual entry stays
        assertTrue(run.texts().containsAll(listOf("No results", "Add address manually")))
        run.view<SearchView>(R.id.addressSearchView).setQuery("HELLO", true)
        run.settle()
        assertTrue(run.texts().containsAll(listOf("No results", "Add address manually")))
    }

    /** A marketplace user's home asks where they are: the map screen's postcode becomes the account's, and home shows what is near it. */
    @Test
    fun shareLocationByPostcodeOnTheMap() {
        val email = "ann.pc.share1@example.com"
        val run = AppRun.signedIn(email)
        // Home shows the prompt only after its first load, hence the wait.
        run.settle(10) { "Add location" in run.texts() }
        run.clickText("Add location").clickAny("Enter location from map").await(ShareLocationActivity::class.java)
        run.view<SearchView>(R.id.itemsSearchView).setQuery("SE1 7PB", true)
        run.settle().click(R.id.buttonProceed).await(MainActivity::class.java)
        // Flu vaccination is what home lists near SE1 7PB, so seeing it shows home reloaded for
        // the new postcode.
        run.settle(10) { "Flu vaccination" in run.texts() }
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("SE1 7PB", "Flu vaccination")))
        val auth = PlacesRun.auth(email)
        val user = AppRun.call("GET", "users/${auth.get("user_id").asString}", auth.get("token").asString, null).getAsJsonArray("data")[0].asJsonObject
        // The account's postcode on the server must be the one chosen on the map screen.
        assertEquals("SE1 7PB", user.get("postcode").asString)
    }

    /** Refusing the device location leads to the map screen instead; a postcode it can't place can't be taken. */
    @Test
    fun locationRefusedThenUnknownPostcode() {
        val run = AppRun.signedIn("ann.pc.share2@example.com")
        run.settle(10) { "Add location" in run.texts() }
        run.clickText("Add location").clickAny("Share location")
        // the user answers the system's permission request: deny
        val asked = shadowOf(run.top).lastRequestedPermission
        run.top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        run.await(ShareLocationActivity::class.java)
        run.view<SearchView>(R.id.itemsSearchView).setQuery("ZZ1 1ZZ", true)
        run.settle().click(R.id.buttonProceed)
        // The proceed is refused, so the screen stays and shows the no-results message.
        assertTrue(run.texts().toString(), run.top is ShareLocationActivity && "No results for the given postcode" in run.texts())
    }

    /** Home's postcode row opens the map postcode screen; the postcode chosen there is the one home shows things near. */
    @Test
    fun changeHomePostcodeOnTheMap() {
        // The block gets the token and the user id and puts SE1 7PB on the account, which makes
        // home show the postcode row.
        val run = PlacesRun.signedIn("ann.pc.map1@example.com") { token, id -> AppRun.call("PUT", "users/$id", token, """{"postcode":"SE1 7PB"}""") }
        run.settle(10) { "Flu vaccination" in run.texts() }
        run.clickText("SE1 7PB").await(MapPostcodeLocationActivity::class.java)
        run.view<SearchView>(R.id.itemsSearchView).setQuery("M1 1AE", true)
        run.settle().click(R.id.buttonProceed).await(MainActivity::class.java)
        run.settle(10) { "M1 1AE" in run.texts() }
        // the services near Manchester, not those near the old postcode
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("M1 1AE", "Travel health")) && "Flu vaccination" !in run.texts())
    }
}
