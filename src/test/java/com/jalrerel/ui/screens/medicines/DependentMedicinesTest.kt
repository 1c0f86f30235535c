/*
 * Adds a medicine for a dependent. The dependent is created on the account through the API, chosen
 * on the Medicines tab, and named on the search screen. After Amlodipine 5mg is added, the only
 * stored remedy must carry the dependent's id as its patient_id.
 */
package com.jalrerel.ui.screens.medicines

import androidx.appcompat.widget.SearchView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.medicines.add.SearchMedicineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp")
class DependentMedicinesTest {

    @Test
    fun addAMedicineForADependent() {
        val email = "ann.depmed1@example.com"
        AppRun.account(email)
        val a = MedicineRun.auth(email)
        // The dependent's id is read from the first data item of the POST response, to be compared
        // with the remedy later.
        val bob = AppRun.call("POST", "users/${a["user_id"].asString}/dependent", a["token"].asString,
            """{"forename":"Bob","surname":"Lee","relationship":"Son","dob":946684800}""").getAsJsonArray("data")[0].asJsonObject
        val run = AppRun.logIn(email)
        run.tab(R.id.action_medicines).clickText("Bob")
        run.click(R.id.buttonEmptyAddMedicine).await(SearchMedicineActivity::class.java)
        // The search screen names the dependent, showing that the medicine being added is for
        // them.
        assertTrue(run.texts().toString(), "You are adding medicine for Bob" in run.texts())
        run.view<SearchView>(R.id.medicineSearchView).setQuery("Amlo", false)
        run.settle().clickText("Amlodipine")
        run.clickText("5mg")
        // For a dependent, adding returns to MainActivity, not to the first order screen that the
        // account holder's first medicine leads to.
        run.clickFront(R.id.buttonPrimary).await(com.jalrerel.ui.screens.MainActivity::class.java)
        // Remedies are read with the account holder's email, so the dependent's medicine is listed
        // under the holder, and single() shows it was added once.
        val added = MedicineRun.remedies(email).single()
        assertEquals("Amlodipine", added["medicine_name"].asString)
        assertEquals(bob["dependent_id"].asString, added["patient_id"].asString)
    }
}
