/*
 * Drives the delivery time slot picker. On attach it fetches the available slots, grouped by date,
 * and flattens them into one item list of date headers and slot rows for the view. On every resume
 * it reloads the order whose id comes from the "Order" intent extra. Clicking a slot keeps a
 * single selection across items and enables the proceed button. Proceed sends the chosen slot for
 * the loaded order, then shows a confirmation with the estimated delivery. The "isPopup" extra
 * tags both analytics events.
 */
package com.jalrerel.ui.screens.orders.paiddelivery

import com.google.gson.internal.LinkedTreeMap
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Delivery
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.TimeSlot
import com.jalrerel.data.api.model.response.UpdateTimeSlotRequest
import com.jalrerel.extensions.shortDay
import com.jalrerel.extensions.toOrdinalDayDate
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.paiddelivery.component.DeliveryTimeSlotViewModel
import com.jalrerel.utils.TimeUtils
import org.joda.time.DateTime
import javax.inject.Inject

open class DeliveryTimeSlotActivityPresenter @Inject constructor(dataManager: DataManager,
                                                                 val analyticsManager: AnalyticsManager,
                                                                 val ordersManager: OrdersManager,
                                                                 val orderNavigator: OrderNavigator) :
    BasePresenter<DeliveryTimeSlotActivityView>(dataManager) {

    /**
     * Set by loadRepeat or after a successful update; proceed checks isInitialized so it never
     * reads this before the order load returns.
     */
    private lateinit var order: Order
    var selectedTimeSlot: TimeSlot? = null
    /**
     * Read from the intent on every access; without the extra no order is loaded, so proceed stays
     * inert.
     */
    private val orderId: String?
        get() = getBaseActivity().intent.getStringExtra("Order")
    /**
     * Flat list the recycler shows, date headers followed by their slot models; onTimeSlotClicked
     * also scans it to clear selection.
     */
    var items: MutableList<Item> = ArrayList()

    override fun onViewAttached() {
        super.onViewAttached()
        initialise()
        analyticsManager.order.timeSlotSelectionView(getBaseActivity().intent.getBooleanExtra("isPopup", false))
    }

    open fun initialise() {
        fetchDeliverySlot()
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Runs on each resume, so the order is requested again after returning to the screen; a
        // load failure closes the screen.
        loadRepeat()
    }

    private fun loadRepeat() {
        orderId?.let {
            ordersManager.loadOrderOnce(it, { repeatOrder ->
                this.order = repeatOrder
            }, {
                orderNavigator.finishActivity()
            })
        }
    }

    open fun fetchDeliverySlot() {
        showProgress()
        ordersManager.fetchDeliverySlots({
            onTimeSlotLoaded(it)
        }, {
            onError(it)
        })
    }

    override fun onError(throwable: Throwable) {
        dismissProgress()
        showOkAlert(throwable)
    }

    fun onTimeSlotLoaded(timeSlotsList: LinkedTreeMap<String, java.util.ArrayList<TimeSlot>>?) {
        dismissProgress()
        timeSlotsList?.let {
            if(it.isNotEmpty()) {
                // Example: a key with three slots adds four items, one ordinal-date header then
                // three unselected slot models. Keys whose list is null or empty add nothing. A
                // null map skips displayData; an empty map still shows the current list.
                val keys =
                    it.keys
                for(key in keys) {
                    val dateTime = TimeUtils.toDateTime(key)
                    val timeSlots = 	it[key]
                    timeSlots?.let {
                        if (timeSlots.isNotEmpty()) {
                            items.add(Action.header(dateTime.toOrdinalDayDate()))
                            for (timeSlot_ in timeSlots) {
                                items.add(DeliveryTimeSlotViewModel(timeSlot_, false))
                            }
                        }
                    }
                }
            }
            displayData()
        }
    }


    fun displayData() {
        view.displayTimeSlots(items)
    }

    open fun proceed() {
        // Does nothing until a slot has been clicked and the order has loaded.
        if (selectedTimeSlot != null && ::order.isInitialized) {
            showProgress()
            val delivery = Delivery()
            // Only the slot value is set on the Delivery sent to the update call.
            delivery.timeSlot = selectedTimeSlot!!.timeSlot
            ordersManager.updateDeliveryTimeSlot(order, UpdateTimeSlotRequest(delivery),
                { onDeliveryTimeUpdated(it) }, {
                onError(it)
            })
        }
    }

    private fun onDeliveryTimeUpdated(order: Order) {
        analyticsManager.order.timeSlotSelected(getBaseActivity().intent.getBooleanExtra("isPopup", false))
        this.order = order
        dismissProgress()
        // The confirmation text is formatted with the primary colour string and the estimated
        // delivery from the order the update returned.
        view.showConfirmationDialog(getString(R.string.delivery_timeslot_text, getColorString(R.color.colorPrimary), order.estimatedDelivery))
    }

    private fun getSelectedWeekdays(startDate : DateTime): ArrayList<Day> {
        val list = ArrayList<Day>()
        // 0..9 is inclusive, giving ten consecutive days that start with startDate itself.
        for (i in 0..9) {
            val date = startDate.plusDays(i)
            val day = Day(date.shortDay(), date.toOrdinalDayDate(), date)
            list.add(day)
        }
        return list
    }

    data class Day(var dayShortText: String, var dayLongText: String,
                   var date: DateTime, var isSelected: Boolean = false)

    fun onTimeSlotClicked(timeSlot: DeliveryTimeSlotViewModel?) {
        /**
         * Every slot is cleared first so at most one stays selected; a null argument leaves none
         * selected and disables proceed.
         */
        for(any in items) {
            if(any is DeliveryTimeSlotViewModel) {
                any.setSelected(false)
            }
        }
        timeSlot?.setSelected(true)
        this.selectedTimeSlot = timeSlot?.timeSlot
        /**
         * Redraws the whole list so both the old and new selection states appear.
         */
        view.timesRecyclerView().notifyDataSetChanged()
        enabledProceed()
    }

    private fun enabledProceed() {
        view.enableProceed(selectedTimeSlot != null)
    }

    open fun finish() {
        orderNavigator.finishNavigationAffinity()
    }

    override fun onBackPressed() {
        finish()
    }
}
