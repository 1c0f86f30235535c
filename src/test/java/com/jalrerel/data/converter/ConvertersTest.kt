/*
 * Round-trips each converter and checks that null stays null: a string list goes through
 * toJsonAccessToken and back with toAccessToken, a DateTime through a timestamp, and a
 * MainMedicine through from, to and from again.
 */
package com.jalrerel.data.converter

import com.jalrerel.data.api.model.response.MainMedicine
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** What the tables store comes back as it went in. */
class ConvertersTest {

    @Test
    fun stringListsRoundTrip() {
        val forms = listOf("tablet", "capsule")
        assertEquals(forms, StringListConverter.toAccessToken(StringListConverter.toJsonAccessToken(forms)))
        assertNull(StringListConverter.toAccessToken(StringListConverter.toJsonAccessToken(null)))
    }

    @Test
    fun datesRoundTripAsTheSameInstant() {
        val date = DateTime(1_700_000_000_000L)
        // Only millis are compared, because Joda's DateTime equals also compares the chronology
        // and zone, which the timestamp does not keep.
        assertEquals(date.millis, DateConverter.toDate(DateConverter.toTimestamp(date)).millis)
        assertNull(DateConverter.toDate(null))
    }

    @Test
    fun mainMedicinesRoundTrip() {
        val medicine = MainMedicine()
        // Comparing the stored forms, not the objects, means the check does not depend on
        // MainMedicine having its own equals.
        assertEquals(MainMedicineConverter.from(medicine), MainMedicineConverter.from(MainMedicineConverter.to(MainMedicineConverter.from(medicine))))
        assertNull(MainMedicineConverter.to(null))
    }
}
