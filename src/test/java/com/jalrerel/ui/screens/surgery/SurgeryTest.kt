package com.jalrerel.ui.screens.surgery

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.pharmacy.PlacesRun
import com.jalrerel.ui.screens.pharmacy.PlacesRun.search
import com.jalrerel.ui.screens.surgery.search.SurgeriesActivity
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
class SurgeryTest {

    @Test
    fun chooseGpSurgeryByNameThenSeeItsDetails() {
        val email = "ann.gp1@example.com"
        val run = AppRun.signedIn(email)
        run.tab(R.id.action_me)
        run.clickText("Set your registered GP").await(SurgeriesActivity::class.java)
        run.search("Riverside")
        run.clickText("Riverside Medical Practice").await(SurgeryDetailsActivity::class.java)
        assertTrue(run.texts().toString(), "Phone: 020 7946 0101" in run.texts())
        val auth = PlacesRun.auth(email)
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
        assertEquals("sg-riverside", prefs.getAsJsonObject("preferred_surgery").get("surgery_id").asString)
    }
}
