package com.jalrerel.ui.screens.pharmacy.services

import com.jalrerel.AppRun
import com.jalrerel.ui.screens.pharmacy.PlacesRun
import com.jalrerel.ui.screens.pharmacy.services.details.AppointmentDetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class AppointmentsTest {

    @Test
    fun bookedAppointmentOnHomeOpensItsDetails() {
        val run = PlacesRun.withPharmacy("ann.appt1@example.com", "ph-riverside") { token, id ->
            // booked at the pharmacy's first free slot (as the pharmacy's own booking page does)
            val slot = AppRun.call("GET", "pharmacies/ph-riverside/services/ps-riverside-bp/availability", token, null)
                .getAsJsonArray("data")[0].asJsonObject.get("timestamp").asLong
            AppRun.call("POST", "pharmacies/ph-riverside/patients/$id/services/ps-riverside-bp/appointments", token, """{"appointment_time":$slot}""")
        }
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Appointments", "Blood pressure check", "Booked")))
        run.clickText("Booked").await(AppointmentDetailsActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Appointment details", "Blood pressure check", "10 River Walk, London", "Booked")))
    }
}
