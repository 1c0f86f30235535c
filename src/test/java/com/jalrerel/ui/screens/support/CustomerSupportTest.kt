/*
 * Opens customer support from the Me tab and checks each outside action by the intent the app
 * hands to the system, caught through tapToOutside. No outside app runs.
 */
package com.jalrerel.ui.screens.support

import android.content.Intent
import com.jalrerel.AppRun
import com.jalrerel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CustomerSupportTest {

    @Test
    fun customerSupportFromMeTabOffersFaqFeedbackAndABugReport() {
        val run = AppRun.signedIn("ann.support1@example.com")
        run.tab(R.id.action_me)
        run.clickInList("Customer support").await(CustomerSupportActivity::class.java)
        // no pharmacy chosen yet: no pharmacy row
        assertFalse(run.texts().contains("Contact pharmacy"))

        // Each tap's intent data is compared as a whole URL, so both the base address and the page
        // path must match.
        assertEquals("http://localhost:18089/pages/faq", run.tapToOutside("FAQ").dataString)
        assertEquals("http://localhost:18089/pages/feedback", run.tapToOutside("Give feedback").dataString)
        // a bug report goes by mail to support, saying who sends it
        val chooser = run.tapToOutside("Report a bug")
        // The mail intent travels inside a chooser as EXTRA_INTENT; if it is missing, the non-null
        // assertion fails here.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.contains("support@example.com"))
        // The body text must carry the signed-in account's email, so support can tell who sent the
        // report.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("ann.support1@example.com"))
    }
}
