/*
 * Opens Legal and about from the Me tab and checks its contents: a version line, no nomination
 * form for a plain account, and each row handing off to an outside intent whose data is the page
 * address. The second test marks the preferred pharmacy as nominated through the API before
 * logging in, so the form row appears and opens as a PDF view intent.
 */
package com.jalrerel.ui.screens.about

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.support.tapToOutside
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AboutTest {

    @Test
    fun legalAndAboutFromMeTabShowsTheVersionAndOpensEachPage() {
        val run = AppRun.signedIn("ann.about1@example.com")
        run.tab(R.id.action_me)
        run.clickInList("Legal and about").await(AboutActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("Version ") })
        assertFalse(run.texts().contains("Pharmacy nomination form"))
        // Each row maps to a page path; for example, Q&A maps to help.
        for ((row, page) in listOf("How the app works" to "how-it-works", "Q&A" to "help", "Terms and conditions" to "terms", "Privacy policy" to "privacy")) {
            // tapToOutside returns the intent the row sends out of the app, so only the address is
            // checked.
            assertEquals("http://localhost:18089/pages/$page", run.tapToOutside(row).dataString)
        }
    }

    @Test
    fun aPatientWithANominatedPharmacyGetsTheNominationForm() {
        val a = AppRun.account("ann.about2@example.com")
        AppRun.call("PUT", "users/${a.get("user_id").asString}/preferences", a.get("token").asString,
            """{"preferred_pharmacy":"ph-riverside","nominated":true}""")
        val run = AppRun.logIn("ann.about2@example.com")
        run.tab(R.id.action_me)
        run.clickInList("Legal and about").await(AboutActivity::class.java)
        val form = run.tapToOutside("Pharmacy nomination form")
        assertEquals(android.content.Intent.ACTION_VIEW, form.action)
        assertEquals("application/pdf", form.type)
        // the form the pharmacy's page gave, saved under the pharmacy's name
        assertTrue(form.dataString!!.contains("/Nomination_Riverside_Pharmacy_"))
    }
}
