/*
 * Robolectric tests of pharmacy service appointments: an appointment booked through the API shows
 * on home and opens its details; add-to-calendar keeps its time; booking at a nearby pharmacy;
 * Continue refusing a missing or already-taken slot; and rescheduling. Slots are never hard-coded:
 * freeSlot asks the availability endpoint for the first slot whose "a" is 1 just before it is
 * needed, and showRangeOf scrolls to that slot's part of the day before it is tapped. Results are
 * checked by reading the patient's appointments back from the API.
 */
package com.jalrerel.ui.screens.pharmacy.services

import android.Manifest
import android.content.Intent
import android.provider.CalendarContract
import com.google.gson.JsonObject
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.home.services.ServicePharmaciesActivity
import com.jalrerel.ui.screens.home.services.book.BookAppointmentActivity
import com.jalrerel.ui.screens.home.services.book.RescheduleAppointmentActivity
import com.jalrerel.ui.screens.pharmacy.PlacesRun
import com.jalrerel.ui.screens.pharmacy.services.details.AppointmentDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * Only the screen height is set here: 1600dp.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class AppointmentsTest {

    @Test
    fun bookedAppointmentOnHomeOpensItsDetails() {
        // PlacesRun.withPharmacy hands the setup lambda a token and patient id, used here to book
        // before the home screen is checked.
        val run = PlacesRun.withPharmacy("ann.appt1@example.com", "ph-riverside") { token, id ->
            // booked at the pharmacy's first free slot (as the pharmacy's own booking page does)
            val slot = freeSlot("ps-riverside-bp", token)["timestamp"].asLong
            AppRun.call("POST", "pharmacies/ph-riverside/patients/$id/services/ps-riverside-bp/appointments", token, """{"appointment_time":$slot}""")
        }
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Appointments", "Blood pressure check", "Booked")))
        run.clickText("Booked").await(AppointmentDetailsActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Appointment details", "Blood pressure check", "10 River Walk, London", "Booked")))
    }

    @Test
    fun addToCalendarKeepsTheAppointmentTime() {
        // The booked timestamp is kept outside the lambda so the calendar Intent can be compared
        // with it.
        var slot = 0L
        val run = PlacesRun.withPharmacy("ann.appt5@example.com", "ph-riverside") { token, id ->
            slot = freeSlot("ps-riverside-bp", token)["timestamp"].asLong
            AppRun.call("POST", "pharmacies/ph-riverside/patients/$id/services/ps-riverside-bp/appointments", token, """{"appointment_time":$slot}""")
        }
        run.clickText("Booked").await(AppointmentDetailsActivity::class.java)
        // The calendar permission is granted up front, so tapping add-to-calendar sends the insert
        // Intent.
        shadowOf(run.top.application).grantPermissions(Manifest.permission.WRITE_CALENDAR)
        run.click(R.id.circleProgressAddToCalendar)
        // run.outside holds Intents the app sent to other apps; the last ACTION_INSERT one is the
        // calendar event.
        val event = run.outside.last { it.action == Intent.ACTION_INSERT }
        // The API's timestamp is in seconds and CalendarContract's begin time in milliseconds, so
        // slot 1,700,000,000 must become 1,700,000,000,000.
        assertEquals(slot * 1000, event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        // The default is true, so the assertion passes only if the extra is present and false.
        assertFalse(event.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true))
    }

    @Test
    fun bookAServiceAtANearbyPharmacy() {
        val run = nearbyBooking("ann.appt2@example.com", "Blood pressure check")
        val a = PlacesRun.auth("ann.appt2@example.com")
        // The same first free slot is read here that the booking screen should offer, together
        // with its displayed time.
        val slot = freeSlot("ps-riverside-bp", a["token"].asString)
        val time = slot["time"].asString
        run.showRangeOf(slot)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Book appointment", "Ann Lee", "Next available", "Blood pressure check", time)))
        run.clickText(time).clickText("Continue")
        assertTrue(run.texts().toString(), run.texts().contains("Booking confirmed"))
        run.clickAny("OK").await(com.jalrerel.ui.screens.MainActivity::class.java)
        val booked = AppRun.call("GET", "patients/${a["user_id"].asString}/appointments", a["token"].asString, null).getAsJsonArray("data")
        assertEquals(1, booked.size())
        assertEquals("ps-riverside-bp", booked[0].asJsonObject["service_id"].asString)
        // The stored time with offset is a date-time string, so the slot's time must follow its
        // "T".
        assertTrue(booked[0].asJsonObject["appointment_time_with_offset"].asString, booked[0].asJsonObject["appointment_time_with_offset"].asString.contains("T$time"))
    }

    @Test
    fun continueNeedsAFreeSlot() {
        val run = nearbyBooking("ann.appt3@example.com", "Flu vaccination")
        val a = PlacesRun.auth("ann.appt3@example.com")
        // no slot chosen: Continue books nothing
        run.clickText("Continue")
        assertEquals(0, AppRun.call("GET", "patients/${a["user_id"].asString}/appointments", a["token"].asString, null).getAsJsonArray("data").size())
        // the first slot taken by someone else meanwhile: the pharmacy refuses it and the screen says so
        val other = AppRun.account("bob.appt3@example.com")
        val slot = freeSlot("ps-riverside-flu", other["token"].asString)
        // The JSON element for slot["timestamp"] goes into the body as it stands.
        AppRun.call("POST", "pharmacies/ph-riverside/patients/${other["user_id"].asString}/services/ps-riverside-flu/appointments", other["token"].asString, """{"appointment_time":${slot["timestamp"]}}""")
        run.showRangeOf(slot).clickText(slot["time"].asString).clickText("Continue")
        // The refusal shows only as a toast, read from Robolectric's ShadowToast.
        assertEquals("This time is already booked", ShadowToast.getTextOfLatestToast())
        assertEquals(0, AppRun.call("GET", "patients/${a["user_id"].asString}/appointments", a["token"].asString, null).getAsJsonArray("data").size())
    }

    @Test
    fun rescheduleABookedAppointment() {
        val run = PlacesRun.withPharmacy("ann.appt4@example.com", "ph-riverside") { token, id ->
            val slot = freeSlot("ps-riverside-bp", token)["timestamp"].asLong
            AppRun.call("POST", "pharmacies/ph-riverside/patients/$id/services/ps-riverside-bp/appointments", token, """{"appointment_time":$slot}""")
        }
        run.clickText("Booked").await(AppointmentDetailsActivity::class.java)
        run.clickText("Reschedule").await(RescheduleAppointmentActivity::class.java)
        val a = PlacesRun.auth("ann.appt4@example.com")
        val slot = freeSlot("ps-riverside-bp", a["token"].asString)
        // On the reschedule screen the slot is tapped through clickInList, matched by its time
        // text.
        run.showRangeOf(slot).clickInList(slot["time"].asString).clickText("Request update")
        assertTrue(run.texts().toString(), run.texts().contains("Appointment updated"))
        run.clickAny("OK").await(AppointmentDetailsActivity::class.java)
        val moved = AppRun.call("GET", "patients/${a["user_id"].asString}/appointments", a["token"].asString, null).getAsJsonArray("data")
        assertEquals(1, moved.size())
        // The single appointment now carries the new slot's timestamp, so it was moved rather than
        // booked a second time.
        assertEquals(slot["timestamp"].asLong, moved[0].asJsonObject["appointment_time"].asLong)
    }

    /** Riverside Pharmacy's first free slot of a service (tests share the stand-in, so earlier ones are taken). */
    private fun freeSlot(serviceId: String, token: String): JsonObject =
        AppRun.call("GET", "pharmacies/ph-riverside/services/$serviceId/availability", token, null).getAsJsonArray("data")
            .map { it.asJsonObject }.first { it["a"].asInt == 1 }

    /**
     * Scrolls the screen's list down to the slots, as a user swipes, and taps the slot's part of the day:
     * the slots show the morning first (Riverside closes at 18:00, so no slot is in the evening).
     */
    private fun AppRun.showRangeOf(slot: JsonObject): AppRun =
        scrollTo { it.id == R.id.buttonMorning }.click(if (slot["s"].asInt < 12) R.id.buttonMorning else R.id.buttonAfternoon)

    /** Home's [service] near the account's postcode -> Select service -> Riverside Pharmacy: the booking screen. */
    private fun nearbyBooking(email: String, service: String): AppRun {
        // The postcode SE1 7PB is what puts Riverside Pharmacy in the nearby list.
        val run = PlacesRun.signedIn(email) { token, id -> AppRun.call("PUT", "users/$id", token, """{"postcode":"SE1 7PB"}""") }
        // The service tile, then buttonPrimary, leads to the list of pharmacies for that service.
        run.clickText(service).click(R.id.buttonPrimary).await(ServicePharmaciesActivity::class.java)
        // The booking screen is awaited before the run is returned, so callers start on it.
        return run.clickText("Riverside Pharmacy").also { it.await(BookAppointmentActivity::class.java) }
    }
}
