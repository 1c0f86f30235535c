/*
 * Checks the home dashboard: the cards a brand-new account sees, the services card asking for a
 * location when no postcode is set, and the nearby services and private clinics once a postcode is
 * stored. Account data is written through API calls before the app logs in, so the first screen
 * already reflects it.
 */
package com.jalrerel.ui.screens.home

import com.jalrerel.AppRun
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp")
class HomeTest {

    @Test
    fun newUsersDashboardLeadsToAddingAMedicine() {
        // A fresh account's dashboard reads "1 day together", alongside the cards listed below.
        val run = AppRun.signedIn("ann.home1@example.com")
        val texts = run.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("1 day together", "Push notifications", "Prescriptions", "Add a medicine",
            "Suggestions", "Services", "Browse pharmacy services", "Pharmacy shop")))
        run.clickText("Add a medicine").await(com.jalrerel.ui.screens.medicines.add.AddMedicineActivity::class.java)
        assertTrue(run.texts().toString(), "Search medicine name" in run.texts())
    }

    /** Without a postcode the services card first asks where the user is. */
    @Test
    fun servicesCardAsksForALocationFirst() {
        val run = AppRun.signedIn("ann.home2@example.com")
        // A brand-new account has no postcode, so this tap leads to the location choices instead
        // of a list of services.
        run.clickText("Browse pharmacy services")
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Share location", "Enter location from map")))
    }

    @Test
    fun servicesAndClinicDetailsNearThePostcode() {
        val email = "ann.home3@example.com"
        AppRun.account(email)
        val a = com.jalrerel.ui.screens.medicines.MedicineRun.auth(email)
        // The postcode is written to the user with PUT before logging in, so the home screen loads
        // with it.
        AppRun.call("PUT", "users/${a["user_id"].asString}", a["token"].asString, """{"postcode":"SE1 7PB"}""")
        val run = AppRun.logIn(email)
        // with a postcode, the services near it and the private clinics
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("SE1 7PB", "Flu vaccination", "Blood pressure check", "Private clinics")))
        // Weight management clinic is one of the listed private clinics, and it opens
        // ClinicDetailsActivity.
        run.clickText("Weight management clinic").await(com.jalrerel.ui.screens.home.clinic.ClinicDetailsActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Weight management clinic", "Online assessment")))
    }
}
