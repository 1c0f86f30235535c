/*
 * Robolectric UI tests of choosing a pharmacy. Each test signs a patient in, taps texts and view
 * ids through the screens, then checks what is shown or reads the user's preferences back through
 * AppRun.call. openSearch is the shared path from the Me tab through the classic-mode selection
 * screen into the pharmacy search. The last test instead switches a classic patient to marketplace
 * mode and restarts the app to check that the switch lasts.
 */
package com.jalrerel.ui.screens.pharmacy

import android.Manifest
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.pharmacy.PlacesRun.search
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivity
import com.jalrerel.ui.screens.pharmacy.selection.ClassicModePharmacySelectionActivity
import com.jalrerel.ui.screens.pharmacy.selection.PharmacySelectionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * With the paused looper, work posted to the UI runs only when the run settles or awaits, and the
 * tall h1600dp screen lays out more rows for the shown-view lookups to find.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class ChoosePharmacyTest {

    /**
     * Each await names the activity the tap must open, so no step acts on the previous screen; the
     * run is returned sitting on PharmaciesActivity.
     */
    private fun openSearch(email: String): AppRun {
        val run = AppRun.signedIn(email)
        run.tab(R.id.action_me)
        run.clickText("Find your pharmacy").await(ClassicModePharmacySelectionActivity::class.java)
        run.click(R.id.buttonPrimary).await(PharmaciesActivity::class.java)
        return run
    }

    @Test
    fun findPharmacyByNameAndChooseIt() {
        val run = openSearch("ann.pharmacy1@example.com")
        run.search("Elm")
        run.clickText("Elm Street Chemist").await(PharmacySelectionActivity::class.java)
        // Nominating asks for confirmation, and OK ends the flow on MainActivity; only then is the
        // choice expected in the saved preferences.
        run.click(R.id.buttonNominatePharmacy).clickAny("OK").await(com.jalrerel.ui.screens.MainActivity::class.java)
        val auth = PlacesRun.auth("ann.pharmacy1@example.com")
        // A fresh token from PlacesRun.auth reads the preferences, and the first element of data
        // carries preferred_pharmacy.
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
        assertEquals("ph-elm", prefs.getAsJsonObject("preferred_pharmacy").get("_id").asString)
    }

    @Test
    fun searchByCurrentLocationAndByAnUnknownName() {
        // Both location permissions are granted on the shadow application first, so the
        // current-location tap does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val run = openSearch("ann.pharmacy2@example.com")
        run.clickText("Use my current location")
        // no fix comes from the device here (no Play services), so the app searches around its default place
        assertTrue(run.texts().toString(), "Pharmacies near your current location" in run.texts())
        run.search("Nowhere Chemist")
        assertTrue("No results" in run.texts() && "Showing pharmacies for Nowhere Chemist" in run.texts())
    }

    /** Classic mode: the chosen pharmacy's row on Me switches to marketplace mode, which drops it at the stand-in and lasts. */
    @Test
    fun classicUserSwitchesToMarketplaceMode() {
        val email = "ann.pc.mode1@example.com"
        val run = PlacesRun.withPharmacy(email, "ph-riverside")
        run.tab(R.id.action_me).settle(10) { "Switch pharmacy" in run.texts() }
        run.clickText("Switch pharmacy")
        assertTrue(run.texts().toString(), "Are you sure you want to change your pharmacy to Riverside Pharmacy?" in run.texts())
        run.clickAny("Continue").settle(10) { "Find your pharmacy" in run.texts() }
        val auth = PlacesRun.auth(email)
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
        // After Continue the preferences no longer carry preferred_pharmacy at all, rather than
        // holding an empty value.
        assertTrue(prefs.toString(), !prefs.has("preferred_pharmacy"))
        // the next start is in marketplace mode too: the pharmacy tab is the orders tab, Me offers finding a pharmacy
        run.close()
        val again = AppRun().start()
        again.await(com.jalrerel.ui.screens.MainActivity::class.java)
        again.tab(R.id.action_me).settle(10) { "Find your pharmacy" in again.texts() }
        assertTrue(again.texts().toString(), "Find your pharmacy" in again.texts() && "Pharmacy" !in again.texts())
        // takeLast(5) reads the bottom navigation labels, which come last among the collected
        // texts; Orders in fourth place instead of Pharmacy marks marketplace mode.
        assertEquals(listOf("Home", "Medicines", "Order schedules", "Orders", "Me"), again.texts().takeLast(5))
    }
}
