/*
 * Flips the medicine reminder switch and checks that the server's preferences now hold the
 * opposite of the switch's starting state. It reads the preferences by logging in directly through
 * the tokens endpoint with the account's password.
 */
package com.jalrerel.ui.screens.me.notification

import androidx.appcompat.widget.SwitchCompat
import com.jalrerel.AppRun
import com.jalrerel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NotificationSettingsTest {

    @Test
    fun medicineRemindersSwitchReachesTheService() {
        val email = "ann.notify1@example.com"
        val run = AppRun.signedIn(email)
        run.tab(R.id.action_me).clickInList("Notifications").await(NotificationSettingsActivity::class.java)
        // The starting state is read first, so the test holds whether the switch begins on or off.
        // For example, if it starts on, the stored medicines value must be false.
        val on = run.view<SwitchCompat>(R.id.switchMedicineAlarm).isChecked
        run.click(R.id.switchMedicineAlarm)
        val auth = AppRun.call("POST", "tokens", null, """{"username":"$email","user_password":"Secret123!"}""")
            .getAsJsonArray("data")[0].asJsonObject
        // The preferences are data[0] of the response, and push_notifications.medicines is the
        // value the switch changes.
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
        println(prefs)
        assertEquals(!on, prefs.getAsJsonObject("push_notifications").get("medicines").asBoolean)
    }
}
