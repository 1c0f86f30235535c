/*
 * Opens Invite a friend from the Me tab and checks the dialog text. It then taps the dialog's own
 * button and checks that a plain-text share intent goes out with the app's store address in its
 * text, and that the dialog closes.
 */
package com.jalrerel.ui.screens.me

import android.content.Intent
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
class InviteFriendTest {

    @Test
    fun inviteAFriendFromMeTabSharesTheAppText() {
        val run = AppRun.signedIn("ann.invite1@example.com")
        run.tab(R.id.action_me)
        run.clickInList("Invite a friend")
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("Invite your friends and family") })
        // the dialog's own button (the list row has the same words)
        val share = run.tapToOutside("Invite a friend")
        // The tap returns the intent it sent: ACTION_SEND is the standard text share, and
        // EXTRA_TEXT holds the message.
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com"))
        run.settle()
        // Once settled, the dialog's text is gone from the screen.
        assertFalse(run.texts().any { it.startsWith("Invite your friends and family") })
    }
}
