package com.jalrerel.ui.screens.exemptions

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.MainActivity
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
class ExemptionsTest {

    @Test
    fun chooseAnExemptionThenOpenItToChange() {
        val email = "ann.ex1@example.com"
        val run = AppRun.signedIn(email)
        run.tab(R.id.action_me)
        run.clickText("Exemptions").await(ExemptionsActivity::class.java)
        run.clickText("Aged 60 or over")
        run.click(R.id.bottomButton).await(MainActivity::class.java)
        val auth = PlacesRun.auth(email)
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
        assertEquals("A_EXEMPTION_STATUS", prefs.get("exemption_status").asString)
        run.clickStarting("Exemptions - A").await(ChangeExemptionActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Aged 60 or over", "Change exemption")))
    }
}
