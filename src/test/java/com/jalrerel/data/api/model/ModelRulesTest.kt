/*
 * Parses answers shaped like the API's JSON with the app's own Gson setup, then checks the rules
 * the models derive from them: order status text, progress and allowed actions; which delivery
 * option is sent and when a time slot is asked for; schedule state from its status code; pharmacy
 * opening text against a fixed clock; when nested questions count as answered; and that Parcelable
 * round trips keep their fields. Tests that move Joda's clock or default zone leave the reset to
 * the After hook, so each test starts on the system clock whatever ran before. Every parcel test
 * writes, rewinds to position 0, reads back through CREATOR, then recycles.
 */
package com.jalrerel.data.api.model

import android.os.Parcel
import com.jalrerel.R
import com.jalrerel.data.api.model.response.DeliveryOptions
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.Question
import com.jalrerel.di.ApplicationModule
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.home.services.MasterServiceResponse
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The rules the order, delivery, schedule and pharmacy screens read off the models, on answers as the API sends them. */
@RunWith(RobolectricTestRunner::class)
class ModelRulesTest {

    /**
     * Built by ApplicationModule's builder rather than a plain Gson, so field names and adapters
     * are the ones that module sets up.
     */
    private val gson = ApplicationModule.gsonBuilder(false).create()
    /**
     * Captured when the test instance is made, before a test changes the default, so clock() can
     * put it back.
     */
    private val zone = DateTimeZone.getDefault()

    /**
     * Runs after every test, passed or failed: the fixed clock and the default zone are JVM-wide
     * statics and would otherwise leak into later tests.
     */
    @After
    fun clock() {
        DateTimeUtils.setCurrentMillisSystem()
        DateTimeZone.setDefault(zone)
    }

    private fun order(json: String): Order = gson.fromJson(json, Order::class.java)

    @Test
    fun anOrdersStatusTextProgressAndActionsFollowItsState() {
        // A requested order reads as placed at 25 progress, and it can still be cancelled and
        // chatted about.
        val requested = order("""{"status":"requested","patient_id":"u1","repeat":{"remedies":[{"remedy_id":"r1"}]}}""")
        assertEquals(R.string.order_placed, requested.orderStatusText())
        assertEquals(25, requested.orderProgress())
        assertTrue(requested.canBeCancelled() && requested.chatVisibility())

        // Processing with gp_status accepted and both remedies approved gives GP approved at 75;
        // by then cancelling is no longer allowed.
        val atGp = order("""{"status":"processing","repeat":{"gp_status":"accepted","remedies":[{"approved":true,"status":"ok"},{"approved":true,"status":"ok"}]}}""")
        assertEquals(R.string.gp_approved, atGp.orderStatusText())
        assertEquals(75, atGp.orderProgress())
        assertFalse(atGp.canBeCancelled())
        // With one of two remedies not approved the text becomes partially approved, and
        // approvedItems counts 1.
        val partly = order("""{"status":"processing","repeat":{"gp_status":"accepted","remedies":[{"approved":true,"status":"ok"},{"approved":false}]}}""")
        assertEquals(R.string.partially_approved, partly.orderStatusText())
        assertEquals(1, partly.approvedItems())
        // Without a repeat (only an otc list) a processing order falls back to the plain
        // processing text.
        assertEquals(R.string.processing_order, order("""{"status":"processing","otc":[]}""").orderStatusText())

        // For a ready order the text depends on the pharmacy: premium with a delivery option reads
        // ready for delivery at 100, premium without one ready for collection, and free_listed
        // stays at GP approved.
        val delivery = order("""{"status":"ready","pharmacy":{"status":"premium"},"delivery":{"option":"local"},"repeat":{"remedies":[{}]}}""")
        assertEquals(R.string.ready_for_delivery, delivery.orderStatusText())
        assertEquals(100, delivery.orderProgress())
        val collection = order("""{"status":"ready","pharmacy":{"status":"premium"},"repeat":{"remedies":[{}]}}""")
        assertEquals(R.string.ready_for_collection, collection.orderStatusText())
        assertEquals(R.string.gp_approved, order("""{"status":"ready","pharmacy":{"status":"free_listed"},"repeat":{"remedies":[{}]}}""").orderStatusText())

        // Cancelled and declined differ only in who wrote the requested_to_declined action: the
        // patient's own id u1 gives cancelled, another id gives declined.
        val cancelled = order("""{"status":"declined","patient_id":"u1","actions":[{"action":"requested_to_declined","author_id":"u1"}]}""")
        assertEquals(R.string.cancelled, cancelled.orderHistoryStatus())
        assertTrue(cancelled.isHistory && !cancelled.chatVisibility())
        val declined = order("""{"status":"declined","patient_id":"u1","actions":[{"action":"requested_to_declined","author_id":"ph1"}]}""")
        assertEquals(R.string.declined, declined.orderHistoryStatus())
        assertEquals(R.string.completed, order("""{"status":"done"}""").orderHistoryStatus())
    }

    @Test
    fun deliveryPricesDecideTheOptionSentAndTheTimeSlotPrompt() {
        // Four options; delivery_option_type is collect for collection, postal for postal and
        // local for the other two, and only paid_delivery has a price (2.5).
        val options = listOf("collection", "paid_delivery", "local_delivery", "postal").map {
            gson.fromJson("""{"delivery_type":"$it","delivery_option_type":"${if (it == "collection") "collect" else if (it == "postal") "postal" else "local"}",
                "delivery_price":${if (it == "paid_delivery") 2.5 else 0},"pharmacy_id":"ph1"}""", DeliveryOptions::class.java)
        }
        // The option sent is the option type; paid or free follows the price, so local_delivery
        // and postal at 0 are free, and collection is neither paid nor free.
        assertEquals(listOf("collect", "local", "local", "postal"), options.map { it.deliveryOption() })
        assertEquals(listOf(true, false, false, false), options.map { it.isCollect() })
        assertEquals(listOf(false, true, false, false), options.map { it.isPaidDelivery() })
        assertEquals(listOf(false, false, true, true), options.map { it.isFreeDelivery() })

        // DELIVERY is a placeholder inside the delivery object: removed for the base case,
        // replaced to add a timeslot, or, together with "local", swapped for postal.
        val paid = """"status":"ready","delivery":{"option":"local"DELIVERY},"payment":{"total":12.5,"subtotal":10.0,"delivery_total":2.5}"""
        val ready = order("{${paid.replace("DELIVERY", "")}}")
        assertEquals(2.5f, ready.deliveryCharge, 0f)
        assertEquals(12.5f, ready.totalPrice, 0f)
        // Local delivery with delivery_total 2.5 and no timeslot asks for one; a set timeslot,
        // postal delivery or a zero delivery total each suppress the prompt.
        assertTrue(ready.shouldPromptDeliveryTimeSlot())
        assertFalse(order("{${paid.replace("DELIVERY", ""","timeslot":{"start":1700000000,"end":1700003600}""")}}").shouldPromptDeliveryTimeSlot())
        assertFalse(order("{${paid.replace("\"local\"DELIVERY", "\"postal\"")}}").shouldPromptDeliveryTimeSlot())
        assertFalse(order("""{"status":"ready","delivery":{"option":"local"},"payment":{"total":10.0,"delivery_total":0}}""").shouldPromptDeliveryTimeSlot())
    }

    /** Only an option with all-day collection asks for the collection point, and options of one type are one option. */
    @Test
    fun aDeliveryOptionsCollectionAndIdentityFollowItsType() {
        // The extra JSON is spliced in after pharmacy_id, so it must start with a comma.
        fun option(extra: String) = gson.fromJson("""{"delivery_type":"collection","pharmacy_id":"ph1"$extra}""", DeliveryOptions::class.java)
        // Only collection_point gives all-day collection; null stands for no collection_type key
        // at all.
        assertEquals(listOf(false, false, true, false),
            listOf("standard", "no_collection", "collection_point", null).map { option(it?.let { ",\"collection_type\":\"$it\"" } ?: "").has24x7Collection })
        // Different title and previously_selected still give one set entry, so equality and hash
        // ignore those two fields.
        assertEquals(1, hashSetOf(option(",\"title\":\"Collect\""), option(",\"title\":\"Collect again\",\"previously_selected\":true")).size)
    }

    @Test
    fun anOrderSchedulesStateIsReadFromItsCodeAndSurvivesAnIntent() {
        // The extra fields go just before remedies, so each one must end with a comma.
        fun schedule(extra: String) = gson.fromJson("""{"_id":"s1","cycle_length":28,"coming_order_date":1700000000,$extra
            "remedies":[{"remedy_id":"r1","medicine_name":"Aspirin"}],"delivery":{"option":"local"}}""", OrderSchedule::class.java)
        // Status code 2 makes the schedule approved even with approved false, so the state is read
        // from the code, not the flag.
        val approved = schedule(""""status_code":"2","approved":false,""")
        assertTrue(approved.isApproved && !approved.isPaused && !approved.orderNow)
        assertTrue(schedule(""""status_code":"6",""").isPaused)
        // Code 1 reads as paused even with no other fields present.
        assertTrue(gson.fromJson("""{"_id":"s2","status_code":"1"}""", OrderSchedule::class.java).isPaused)
        // Code 4 is both failed and retryable, and not approved.
        val failed = schedule(""""status_code":"4",""")
        assertTrue(failed.failed && failed.retry && !failed.isApproved)
        assertTrue(schedule(""""status_code":"1b",""").orderNow)

        val parcel = Parcel.obtain()
        schedule(""""status_code":"2","approved":true,"dependent_id":"d1",""").writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = OrderSchedule.CREATOR.createFromParcel(parcel)
        assertEquals("s1", back.id)
        assertEquals(28, back.cycleLength)
        assertEquals("d1", back.dependentId)
        // coming_order_date arrives in seconds and is held as millis: 1700000000 becomes
        // 1700000000000.
        assertEquals(1700000000000L, back.comingOrderDate!!.millis)
        assertEquals(listOf("r1"), back.remedies.map { it.remedyId })
        assertTrue(back.isApproved && back.approved == true)
        assertEquals("local", back.delivery!!.deliveryOption)
        parcel.recycle()
    }

    @Test
    fun aMasterServiceKeepsItsImageAndDescriptionThroughAnIntent() {
        // The service is read through the response wrapper's masterService.
        val service = gson.fromJson("""{"service_catalog_id":"svc-bp","service_name":"Blood pressure check",
            "image_background":"bp-bg.png","html_description":"<p>Sit down for a reading.</p>"}""", MasterServiceResponse::class.java).masterService
        val parcel = Parcel.obtain()
        service.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = MasterService.CREATOR.createFromParcel(parcel)
        assertEquals("svc-bp", back.catalogId)
        assertEquals("Blood pressure check", back.serviceName)
        assertEquals("bp-bg.png", back.imageBackground)
        assertEquals("<p>Sit down for a reading.</p>", back.htmlDescription)
        parcel.recycle()
    }

    @Test
    fun aPharmacysOpeningTextFollowsTheClock() {
        // UTC as default so the fixed instants below and the pharmacy's reading of its hours agree
        // on the zone.
        DateTimeZone.setDefault(DateTimeZone.UTC)
        val pharmacy = gson.fromJson("""{"_id":"ph1","opening_hours":[{"day":"Monday","open":"09:00","close":"18:00"},
            {"day":"Wednesday","open":"10:00","close":"16:00"}]}""", Pharmacy::class.java)
        // Fixes the clock and returns the same pharmacy, so openText reads the time only when it
        // is called.
        fun at(day: Int, hour: Int, minute: Int): Pharmacy {
            DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, day, hour, minute, DateTimeZone.UTC).millis)
            return pharmacy
        }
        // 14 December 2026 is a Monday
        assertEquals("Opens at 09:00 today", at(14, 8, 30).openText())
        // 12:00 lies inside 09:00–18:00; at 17:30, half an hour before closing, the text turns to
        // open until 18:00.
        assertEquals("Open now", at(14, 12, 0).openText())
        assertEquals("Open until 18:00 today", at(14, 17, 30).openText())
        assertEquals("Closed now", at(14, 18, 30).openText())
        // 15 December is a Tuesday with no entry, so closed today; the 16th is Wednesday, 09:00
        // before its 10:00 opening.
        assertEquals("Closed today", at(15, 12, 0).openText())
        assertEquals("Opens at 10:00 today", at(16, 9, 0).openText())
        // open Monday to Saturday from 09:00, no times on Sunday: after closing, and on Sunday, it opens the next day
        val sixDays = gson.fromJson("""{"_id":"ph2","opening_hours":[{"day":"Sunday"},""" + listOf("Monday", "Tuesday", "Wednesday",
            "Thursday", "Friday", "Saturday").joinToString { """{"day":"$it","open":"09:00","close":"18:00"}""" } + "]}", Pharmacy::class.java)
        // Monday 19:30 is after the 18:00 close, so the next opening is Tuesday, in a 12-hour form
        // with AM.
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 14, 19, 30, DateTimeZone.UTC).millis)
        assertEquals("Open Tuesday at 09:00 AM", sixDays.openingTime())
        // 20 December is six days after that Monday, a Sunday with no times, so the next opening
        // is Monday.
        DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 20, 12, 0, DateTimeZone.UTC).millis)
        assertEquals("Open Monday at 09:00 AM", sixDays.openingTime())
    }

    @Test
    fun aRequiredQuestionWithAnOptionalFollowUpIsAnsweredOnceItsRequiredFollowUpIs() {
        // A free-text follow-up with one empty answer, required or not as asked.
        fun follow(id: String, required: Boolean) = """{"_id":"$id","section":1,"position":1,"type":"free_text","question":"$id?","required":$required,"answers":[{"value":""}]}"""
        val question = gson.fromJson("""{"_id":"q1","section":1,"position":1,"type":"single_selection","question":"Any allergies?","required":true,
            "answers":[{"value":"Yes","questions":[${follow("which", true)},${follow("anything else", false)}]},{"value":"No","questions":null}]}""", Question::class.java)
        // Choosing Yes is not enough while its required follow-up is unanswered; the optional one
        // never needs an answer.
        question.answers[0].isAnswered = true
        assertFalse(question.isAnswered())
        question.answers[0].questions!![0].answers[0].isAnswered = true
        assertTrue(question.isAnswered())
    }

    @Test
    fun anOrderWithoutASurgeryOrATimestampShowsItsStatusAndAsksNoFeedback() {
        // A pod on the repeat does not change the ready status text, which stays at GP approved
        // without a pharmacy.
        val pod = order("""{"status":"ready","repeat":{"pod":{"pod_id":"pod1"},"remedies":[{}]}}""")
        assertEquals(R.string.gp_approved, pod.orderStatusText())
        assertNull(order("""{"status":"ready","repeat":{"remedies":[{}]}}""").pod)
        // A done order with no timestamp asks for no feedback.
        assertFalse(order("""{"status":"done"}""").shouldPromptFeedback())
    }

    @Test
    fun aPharmacysOpeningTextDoesNotDependOnTheDeviceLanguage() {
        // Kept to restore in finally, since the After hook resets only the clock and the zone.
        val locale = Locale.getDefault()
        // With a French default, the expected text is still the English one.
        Locale.setDefault(Locale.FRANCE)
        try {
            DateTimeZone.setDefault(DateTimeZone.UTC)
            val pharmacy = gson.fromJson("""{"_id":"ph1","opening_hours":[{"day":"Monday","open":"09:00","close":"18:00"}]}""", Pharmacy::class.java)
            // 14 December 2026 is a Monday
            DateTimeUtils.setCurrentMillisFixed(DateTime(2026, 12, 14, 12, 0, DateTimeZone.UTC).millis)
            assertEquals("Open now", pharmacy.openText())
        } finally {
            Locale.setDefault(locale)
        }
    }

    @Test
    fun anOrdersFlaggedAndDeclinedReasonsSurviveAnIntent() {
        val parcel = Parcel.obtain()
        // The nested flagged and decline_reason objects must both survive the parcel for the
        // reason accessors to read them back.
        order("""{"_id":"o1","status":"declined","flagged":{"reason":"Too early","response":"Order again next week"},
            "decline_reason":{"reason":"Declined by the GP"}}""").writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Order.CREATOR.createFromParcel(parcel)
        assertEquals("Too early", back.flaggedReason())
        assertEquals("Order again next week", back.flagged.response)
        assertEquals("Declined by the GP", back.declinedReason())
        parcel.recycle()
    }
}
