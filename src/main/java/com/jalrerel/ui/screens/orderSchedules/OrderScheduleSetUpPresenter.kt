/*
 * Lets the user turn an order into a recurring schedule. init takes the Order from the view's
 * intent and has ordersManager load it once; success and error both end in setUpViews, so the
 * screen shows the fresh order or, failing that, the one from the intent. setUpViews and
 * orderRenewCycleSelected keep currentCycle and nextCycleDate in step and pass both to the view.
 * editMedicines subscribes to new order data before opening the medicines screen, so edits come
 * back as the remedies list. confirmOrderSchedule sends that list, the cycle and the date through
 * userManager.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatOrderMedicineRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderScheduleRemedyRequest
import com.jalrerel.data.api.model.response.OrderScheduleRequest
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.localDateTime
import com.jalrerel.extensions.parseInt
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel
import javax.inject.Inject
import org.joda.time.DateTime

open class OrderScheduleSetUpPresenter @Inject constructor(
    dataManager: DataManager,
    val orderNavigator: OrderNavigator,
    val userManager: UserManager,
    val ordersManager: OrdersManager,
    val medicationsNavigator: MedicationsNavigator,
    val analyticsManager: AnalyticsManager
) : BasePresenter<OrderScheduleSetUpView>(dataManager) {

    var order: Order? = null
    /**
     * Medicines shown and later sent; replaced by the order's remedies in setUpViews and by the
     * edited list returned after editMedicines.
     */
    private var remedies: List<OrderMedicineViewModel> = mutableListOf()

    var currentCycle: Int = 4 * 7 // Four weeks by default

    /**
     * Midnight today until setUpViews runs, then midnight today plus currentCycle days.
     */
    var nextCycleDate: DateTime = DateTime.now().localDateTime()
        .withTimeAtStartOfDay()

    /**
     * When a subclass overrides this to true, the request's source is "order_history" and the
     * screen closes after confirming; otherwise the source is "order_journey".
     */
    open val setUpExistingOrderSchedule = false

    fun init() {
        view?.intent
            ?.getExtra(Order::class.java)
            ?.let {
                order = it
                ordersManager.loadOrderOnce(it.orderId,
                    { order ->
                        this.order = order
                        setUpViews()
                    },
                    { setUpViews() }
                )
            }
    }

    open fun setUpViews() {
        remedies = order?.remedies ?: emptyList()
        view?.bindOrderRemedies(remedies)

        // Overwrites any cycle chosen earlier with 28 days, so opened on a Monday the next date is
        // the Monday four weeks later at midnight.
        currentCycle = 4 * 7
        nextCycleDate = DateTime.now().localDateTime()
            .withTimeAtStartOfDay()
            .plusDays(currentCycle)

        view?.updateCycle(nextCycleDate, currentCycle)
    }

    fun confirmOrderSchedule() {
        // Without an order nothing is tracked, shown or sent.
        val order = order ?: return
        analyticsManager.orderSchedule.createOrderSchedule()

        view?.showProgress()

        val remedies = remedies.map {
            OrderScheduleRemedyRequest.toOrderScheduleRemedyRequest(it)
        }

        // Null unless the order repeats for a dependent, in which case the schedule is tied to
        // that dependent.
        val dependentId = order.repeat?.dependent?.dependentId

        val source = if (setUpExistingOrderSchedule) "order_history" else "order_journey"
        val request = order.collection?.request

        userManager.setUpOrderSchedule(
            orderScheduleRequest = OrderScheduleRequest(order.orderId, currentCycle, remedies, order.patientId, dependentId, nextCycleDate, source, request),
            responseHandler = {
                view?.dismissProgress()
                orderNavigator.confirmOrderSchedule(setUpExistingOrderSchedule)
                // From the history the set-up screen closes, so Done on the confirmation does not lead back to it.
                if (setUpExistingOrderSchedule) view?.baseActivity?.finish()
            },
            errorHandler = { onError(it) }
        )
    }

    open fun orderRenewCycleSelected(text: String?) {
        if (text != null) {
            // The text is the cycle in days, so "14" gives currentCycle 14 and a next date two
            // weeks from today's midnight.
            currentCycle = text.parseInt()

            nextCycleDate = DateTime.now().localDateTime()
                .withTimeAtStartOfDay()
                .plusDays(currentCycle)

            view?.updateCycle(nextCycleDate, currentCycle)
        }
    }

    fun editMedicines(remedies: List<OrderMedicineViewModel>) {
        // Drops any earlier subscription first, so repeated edits leave a single listener
        // rebinding the list.
        ordersManager.cancelNewOrderSubscription()

        ordersManager.subscribeNewOrder(
            onDataUpdated = {
                this.remedies = it.map { medicine -> RepeatOrderMedicineRequest(medicine) }
                view?.bindOrderRemedies(this.remedies)
            },
            onDataError = {}
        )

        // Start patient medicines screen with a dependent for which order was initialized.
        val dependent = userManager.dependents?.get()
            ?.firstOrNull { it.dependentId == order?.repeat?.dependent?.dependentId }
            ?: Dependent.fromUser(userManager.user, userManager.user?.fullName)

        // Passes the patientRemedyId of each medicine in the argument list; the dependent falls
        // back to the user when none matches the order's dependentId.
        medicationsNavigator.startPatientMedicines(dependent, remedies.map { it.patientRemedyId })
    }
}
