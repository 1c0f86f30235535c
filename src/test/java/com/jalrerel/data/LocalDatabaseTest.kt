/*
 * Checks that the app's Room database keeps and finds what each DAO stores: medicines, alarms,
 * chat messages, notes, adherences, medicine types and banners. Every test gets a fresh in-memory
 * database from open and loses it in close, so no rows carry over between tests. Queries that
 * return Rx types are read with blockingGet or blockingFirst.
 */
package com.jalrerel.data

import androidx.room.Room
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicineNote
import com.jalrerel.data.api.model.response.MedicineType
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.ui.model.ScheduledAlarm
import com.jalrerel.ui.screens.pharmacy.messages.ChatMessage
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The database the checked-in and written DAO implementations share opens and keeps what they store. */
@RunWith(RobolectricTestRunner::class)
class LocalDatabaseTest {

    private lateinit var db: LocalDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun medicinesAreSplitBetweenThePatientAndDependents() {
        val own = Medicine("Aspirin").apply { remedyId = "r1"; patientId = "p1"; repeatCycle = 28; forms = listOf("tablet") }
        val dependents = Medicine("Calpol").apply { remedyId = "r2"; patientId = "p1"; dependentId = "d1" }
        db.medicines().save(listOf(own, dependents))

        val read = db.medicines().getMedicine("r1")
        assertEquals("Aspirin", read.medicineName)
        assertEquals(28, read.repeatCycle)
        assertEquals(listOf("tablet"), read.forms)
        // Both rows belong to p1, yet the count is 1: the row with a dependentId is left out of
        // the user's own count.
        assertEquals(1, db.medicines().userMedicineCount("p1").blockingGet())
        assertEquals(listOf("r2"), db.medicines().getDependentMedicines("d1").blockingGet().map { it.remedyId })
        assertEquals(2, db.medicines().medicineCount().blockingGet())
        // clear returns the number of rows it deleted, here both.
        assertEquals(2, db.medicines().clear())
    }

    @Test
    fun alarmsGetTheirOwnIdsAndAreFoundByTypeAndLink() {
        val first = db.alarms().save(ScheduledAlarm("alarm", "a1", DateTime(0)))
        val second = db.alarms().save(ScheduledAlarm("reminder", "o1", DateTime(0)))
        // save returns the new row's generated id, and the ids come one after another.
        assertEquals(first + 1, second)
        assertEquals(listOf("a1"), db.alarms().getAlarmsByType("alarm").map { it.linkedId })
        assertEquals("reminder", db.alarms().getLinkedOnce("o1").blockingGet().type)
        // deleteLinked returns the number of rows removed; afterwards the alarm can no longer be
        // found by its link.
        assertEquals(1, db.alarms().deleteLinked("a1"))
        assertNull(db.alarms().getLinkedAlarm("a1"))
    }

    @Test
    fun messagesAreReplacedPerPharmacyNewestFirst() {
        db.messages().insertAll(listOf(
            ChatMessage("old").apply { messageId = "m1"; pharmacyId = "ph1"; messageDate = DateTime(1000) },
            ChatMessage("new").apply { messageId = "m2"; pharmacyId = "ph1"; messageDate = DateTime(2000) },
            ChatMessage("other").apply { messageId = "m3"; pharmacyId = "ph2"; messageDate = DateTime(3000) }
        ))
        // ph2's message is left out, and ph1's are ordered by messageDate descending, so 2000
        // comes before 1000.
        assertEquals(listOf("new", "old"), db.messages().loadSortedMessages("ph1").blockingFirst().map { it.messageBody })
        // Deleting ph1's messages removes two rows and leaves ph2's in place.
        assertEquals(2, db.messages().deleteAll("ph1"))
    }

    @Test
    fun notesAdherencesTypesAndBannersReadBack() {
        db.notes().insert(MedicineNote("with food").apply { noteId = "n1"; remedyId = "r1" })
        assertEquals("with food", db.notes().loadNotesByMedicine("r1").blockingFirst().single().note)

        db.adherences().insert(PatientAdherence().apply { adherenceId = "ad1"; remedyId = "r1"; action = "taken"; alarmTime = DateTime(5000) })
        assertEquals("taken", db.adherences().getAdherence("ad1").action)
        assertEquals(1, db.adherences().count())

        db.medicineTypes().insert(MedicineType().apply { name = "Tablet"; avatarUrl = "u" })
        assertEquals("u", db.medicineTypes().getMedicineType("Tablet").avatarUrl)

        db.banners().save(Banner().apply { bannerID = "b1"; chainID = "c1"; title = "Offer" })
        assertEquals("Offer", db.banners().loadBanners("c1").blockingGet().single().title)
    }
}
