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

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class ChoosePharmacyTest {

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
        run.click(R.id.buttonNominatePharmacy).clickAny("OK")
        val auth = PlacesRun.auth("ann.pharmacy1@example.com")
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
        assertEquals("ph-elm", prefs.getAsJsonObject("preferred_pharmacy").get("_id").asString)
    }

    @Test
    fun searchByCurrentLocationAndByAnUnknownName() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val run = openSearch("ann.pharmacy2@example.com")
        run.clickText("Use my current location")
        // no fix comes from the device here (no Play services), so the app searches around its default place
        assertTrue(run.texts().toString(), "Pharmacies near your current location" in run.texts())
        run.search("Nowhere Chemist")
        assertTrue("No results" in run.texts() && "Showing pharmacies for Nowhere Chemist" in run.texts())
    }
}
