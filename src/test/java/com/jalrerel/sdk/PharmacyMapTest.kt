/*
 * Walks from the Me tab to the pharmacy search, switches it to map mode, and checks that moving
 * the map leads to a search whose results appear as markers. The GoogleMap is captured through
 * getMapAsync and used only after a settle has delivered it.
 */
package com.jalrerel.sdk

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The pharmacy search's map mode runs on the maps stand-in: the pharmacies found become its markers. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PharmacyMapTest {

    @Test
    fun theMapTabShowsTheFoundPharmaciesAsMarkers() {
        // the user has let the app use their location before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val run = AppRun.signedIn("ann.map1@example.com")
        run.tab(R.id.action_me)
        // The profile list is scrolled 200 pixels at a time with a settle after each step, until
        // the row's text is among the shown texts.
        while ("Find your pharmacy" !in run.texts()) run.view<RecyclerView>(R.id.recyclerViewProfile).scrollBy(0, 200).also { run.settle(1) }
        run.clickText("Find your pharmacy")
        run.click(R.id.buttonPrimary).await(PharmaciesActivity::class.java)
        run.clickText("Map")
        var map: GoogleMap? = null
        // The callback comes through the paused main looper, so map stays null until the settle
        // that follows.
        run.view<MapView>(R.id.mapView).getMapAsync { map = it }
        run.settle()
        // the user drags the map to central London: the pharmacies around there are searched and marked
        map!!.dragTo(LatLng(51.5031, -0.1149))
        run.settle()
        // The titles also serve as the failure message, so a miss shows which pharmacies were
        // marked.
        val names = map!!.markers.map { it.title }
        assertTrue(names.toString(), "Riverside Pharmacy" in names)
    }
}
