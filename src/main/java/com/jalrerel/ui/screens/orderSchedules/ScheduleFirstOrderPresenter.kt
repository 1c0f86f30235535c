/*
 * Builds and submits a repeating order schedule, reusing the order request and summary flow it
 * inherits. Assigning remedy starts a background lookup of the stored medicine. That lookup can
 * fill in a missing end date and change currentCycle. placeOrder turns the inherited request into
 * a PreOrderScheduleRequest, pairing it with currentCycle and nextCycleDate, and passes it to
 * userManager.setUpOrderSchedule. A non-default cycle is therefore only sent if the lookup has
 * finished before placeOrder runs.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.BackgroundExecutor
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.isNull
import com.jalrerel.data.api.model.request.RepeatOrderMedicineRequest
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleRemedyRequest
import com.jalrerel.data.api.model.response.PreOrderScheduleRequest
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.add.OrderSummaryPresenter
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator

import javax.inject.Inject

import org.joda.time.DateTime

class ScheduleFirstOrderPresenter @Inject constructor(
    dataManager: DataManager,
    val medicationsManager: MedicationsManager,
    analyticsManager: AnalyticsManager,
    val apiManager: ApiManager,
    ordersManager: OrdersManager,
    val medicationsNavigator: MedicationsNavigator,
    userManager: UserManager,
    orderNavigator: OrderNavigator,
    pharmacyNavigator: PharmacyNavigator,
    pharmacyManager: PharmacyManager,
    surgeryNavigator: SurgeryNavigator,
    paymentClient: PaymentClient,
    surgeryManager: SurgeryManager,
    basketManager: BasketManager
) : OrderSummaryPresenter(
    dataManager,
    analyticsManager,
    orderNavigator,
    ordersManager,
    pharmacyNavigator,
    pharmacyManager,
    surgeryNavigator,
    userManager,
    paymentClient,
    surgeryManager,
    basketManager
) {
    /**
     * A non-null assignment stores the value and starts the lookup, while null just clears it.
     */
    var remedy: RepeatOrderMedicineRequest? = null
        set(value) {
            field = value
            if (value != null) {
                BackgroundExecutor {
                    dataManager.medicines().getMedicine(value.remedyId)
                }.execute { medicine: Medicine? ->
                    // Fill in a missing end date from the stored medicine
                    if (remedy?.endDate.isNull()) {
                        // The callback reads the remedy property rather than the captured value,
                        // so it updates whatever remedy is current when the lookup finishes, or
                        // does nothing if it has since been cleared.
                        remedy?.endDate = medicine?.endDate
                        (view as? ScheduleFirstOrderFragment)?.updateDate(remedy)
                    }

                    // Only 56 and 84 day cycles replace the default cycle
                    if (medicine?.repeatCycle == 56 || medicine?.repeatCycle == 84) {
                        // For example, a medicine repeatCycle of 84 sets currentCycle to 84, while
                        // 30 or null leaves it unchanged.
                        currentCycle = medicine.repeatCycle
                    }
                }
            }
        }
    /**
     * Stays 28 unless the medicine lookup picks 56 or 84; it is passed as the first argument of
     * the schedule request.
     */
    private var currentCycle: Int = 28
    /**
     * Holds the time the presenter was created until something else assigns it; it is sent as the
     * schedule's date.
     */
    var nextCycleDate: DateTime = DateTime.now()

    override fun initialise() {
        // The base setup runs before the fragment is asked to update.
        super.initialise()
        (view as? ScheduleFirstOrderFragment)?.update()
    }

    override fun placeOrder() {
        // Does nothing when no request has been set.
        request?.let { request: RepeatPrescriptionOrderRequest ->
            val remedies: List<OrderScheduleRemedyRequest> = request.medicines.map { OrderScheduleRemedyRequest.toOrderScheduleRemedyRequest(it as OrderMedicineViewModel) }

            // Copies the chosen delivery option onto the delivery object, if there is one, so the
            // schedule carries it.
            request.delivery?.deliveryOption = request.deliveryOption

            val scheduleRequest = PreOrderScheduleRequest(
                currentCycle,
                remedies,
                userManager.currentUserId,
                request.dependentId,
                request.paymentMethodId,
                nextCycleDate,
                request.delivery,
                request.suggestedPharmacy?.pharmacyId,
                request.collection)

            // On success, the basket refresh only prints its errors and does not stop navigation
            // to the confirmation screen.
            userManager.setUpOrderSchedule(scheduleRequest, { schedule: OrderSchedule ->
                view?.dismissProgress()
                analyticsManager.orderSchedule.scheduleCompleted(schedule)
                basketManager.fetchBasket { error: Throwable -> error.printStackTrace() }
                orderNavigator.confirmOrderSchedule(false)
            }, { error: Throwable ->
                onError(error)
            })
        }
    }

}
