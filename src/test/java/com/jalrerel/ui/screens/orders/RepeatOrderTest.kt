package com.jalrerel.ui.screens.orders

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.confirmation.OrderPlacedActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderAddressActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSearchAddressActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSurgeriesActivity
import com.jalrerel.ui.screens.orders.firstorder.MyDetailsActivity
import com.jalrerel.ui.screens.orders.payment.PaymentOptionActivity
import com.jalrerel.ui.screens.medicines.order.FirstOrderMedicinesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2000dp")
class RepeatOrderTest {

    /** A patient with one medicine places a first repeat order from the orders tab, collecting it at the nearest pharmacy. */
    @Test
    fun firstOrderFromOrdersTabIsPlacedForCollection() {
        val (_, token) = OrderSteps.patient("ann.orders1@example.com", "Amlodipine" to "md-amlodipine-5")
        val run = AppRun.logIn("ann.orders1@example.com")
        // the order starts once the patient's medicines have come (the Medicines tab lists them)
        run.tab(R.id.action_medicines).settle(10) { "Amlodipine" in run.texts() }
        run.tab(R.id.action_order_schedules).clickText("Place order")
        run.await(FirstOrderMedicinesActivity::class.java)
        run.clickText("Continue").await(MyDetailsActivity::class.java)
        run.type(R.id.editFirstName, "Ann").type(R.id.editLastName, "Lee").type(R.id.editBirthday, "01 January 1980")
        run.type(R.id.editTelephone, "07700900123").clickText("Female")
        run.click(R.id.buttonSave).await(FirstOrderSearchAddressActivity::class.java)
        run.view<androidx.appcompat.widget.SearchView>(R.id.addressSearchView).setQuery("SE1 7PB", true)
        OrderSteps.clickStarting(run.settle(), "1 River Walk").await(FirstOrderAddressActivity::class.java)
        run.clickText("Continue").await(FirstOrderSurgeriesActivity::class.java)
        run.clickText("Elm Street Surgery").await(PaymentOptionActivity::class.java)
        run.clickText("I pay for medicine").await(DeliveryOptionsActivity::class.java)
        run.clickText("Collect").await(OrderSummaryActivity::class.java)
        run.clickText("Place order").await(OrderPlacedActivity::class.java)

        val order = AppRun.call("GET", "orders", token, null).getAsJsonArray("data")[0].asJsonObject
        assertEquals("requested", order.get("status").asString)
        assertEquals("ph-riverside", order.get("pharmacy_id").asString)
        assertEquals("Amlodipine", order.getAsJsonObject("repeat").getAsJsonArray("remedies")[0].asJsonObject.get("medicine_name").asString)
        assertEquals("sg-elm", order.getAsJsonObject("repeat").get("surgery_id").asString)
    }
}
