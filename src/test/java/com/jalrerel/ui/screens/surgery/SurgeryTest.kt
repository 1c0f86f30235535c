/*
 * Covers choosing a registered GP surgery by search, linking the account to the GP's records, and
 * matching the GP's medicines into the patient's list. The linkage tests run inside
 * withNhsLoginOff, which forces the nhs_login flag off for the body. linkageScreen sets the
 * patient's NHS number and preferred surgery through the service before sign-in, then walks to the
 * linkage form. Outcomes are checked on screen and also in the user record, preferences and
 * remedies read back from the service.
 */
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
        // the search is closed: the surgery's details stand on the Me tab
        assertEquals(com.jalrerel.ui.screens.MainActivity::class.java, run.stack[run.stack.size - 2].get().javaClass)
        assertTrue(run.texts().toString(), "Phone: 020 7946 0101" in run.texts())
        val auth = PlacesRun.auth(email)
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
        // The choice is read back from the preferences record, so the check does not depend on
        // what the Me tab displays.
        assertEquals("sg-riverside", prefs.getAsJsonObject("preferred_surgery").get("surgery_id").asString)
    }

    /** With NHS login off, a user links to a GP surgery that takes linkage (sg-riverside) with the details the surgery gave them. */
    private fun withNhsLoginOff(body: () -> Unit) {
        val flag = AppRun.flag("nhs_login")
        try {
            flag.setValue(false)
            body()
        } finally {
            // The flag is set back to true in finally, rather than cleared, so it is left on after
            // every test even if the body failed.
            flag.setValue(true)
        }
    }

    /** A patient (NHS number on the GP's records) whose GP is Riverside opens its details, then its linkage screen. */
    private fun linkageScreen(email: String): AppRun {
        val run = PlacesRun.signedIn(email) { token, userId ->
            AppRun.call("PUT", "users/$userId", token, """{"nhs_number":"9434765919"}""")
            AppRun.call("PUT", "users/$userId/preferences", token, """{"preferred_surgery":"sg-riverside"}""")
        }
        run.tab(R.id.action_me)
        run.clickText("Riverside Medical Practice").await(SurgeryDetailsActivity::class.java)
        assertTrue(run.texts().toString(), "Your GP surgery needs your linkage details before you can order." in run.texts())
        run.clickText("Link with GP").await(LinkageActivity::class.java)
        // the surgery's ODS code is filled in
        assertTrue(run.texts().toString(), "Y00001" in run.texts())
        return run
    }

    @Test
    fun linkWithGpThenMatchTheGpMedicines() = withNhsLoginOff {
        val email = "ann.gplink1@example.com"
        val run = linkageScreen(email)
        run.type(R.id.editTextAccountID, "1234567890").type(R.id.editTextLinkageKey, "AbCdEf123")
        run.clickText("Proceed").await(com.jalrerel.ui.screens.medicines.match.MedicineMatchActivity::class.java)
        // the GP's medicines, one at a time: the patient has none of their own, so each is added as it is
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Match 1 of 2", "Amlodipine")))
        run.clickText("None of the above").click(R.id.buttonNext)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Match 2 of 2", "Atorvastatin")))
        // The counter moving from 1 of 2 to 2 of 2 shows that each Next advanced by one medicine.
        run.clickText("None of the above").click(R.id.buttonNext)
        assertTrue(run.texts().toString(), "Your account is now linked with your GP." in run.texts())
        run.clickAny("OK").await(SurgeryDetailsActivity::class.java)
        assertTrue(run.texts().toString(), "NHS login details" in run.texts())

        val auth = PlacesRun.auth(email)
        val (userId, token) = auth.get("user_id").asString to auth.get("token").asString
        val user = AppRun.call("GET", "users/$userId", token, null).getAsJsonArray("data")[0].asJsonObject
        // The linkage key is stored under gp_integration_credentials exactly as typed.
        assertEquals("AbCdEf123", user.getAsJsonObject("gp_integration_credentials").get("gp_linkage_key").asString)
        val medicines = AppRun.call("GET", "users/$userId/remedies", token, null).getAsJsonArray("data").map { it.asJsonObject.get("medicine_name").asString }
        // The names are compared as sets, since the order of the remedies list is not checked.
        assertEquals(setOf("Amlodipine", "Atorvastatin"), medicines.toSet())
    }

    @Test
    fun linkageNeedsBothDetailsAndAnAccountNotLinkedYet() = withNhsLoginOff {
        val email = "ann.gplink2@example.com"
        val run = linkageScreen(email)
        // no account id: the service refuses, and the app says why
        run.type(R.id.editTextLinkageKey, "AbCdEf123").clickText("Proceed")
        assertTrue(run.texts().toString(), "Linkage key and account id are required" in run.texts())
        // OK closes the error dialog, so the same form can be submitted again.
        run.clickAny("OK")
        // linked meanwhile from another device: the service refuses a second link
        val auth = PlacesRun.auth(email)
        // The link is made straight through the service with other values, so the form's next
        // submit meets an account that is already linked.
        AppRun.call("POST", "users/${auth.get("user_id").asString}/gpsoc/link", auth.get("token").asString,
            """{"linkageKey":"Other1","accountId":"999","odsCode":"Y00001"}""")
        run.type(R.id.editTextAccountID, "1234567890").clickText("Proceed")
        assertTrue(run.texts().toString(), "This account is already linked to a GP" in run.texts())
        // After the refusal the screen stays on the form instead of moving on to medicine
        // matching.
        assertTrue(run.top is LinkageActivity)
    }
}
