/*
 * Order summary variant for scheduling a first order, with its own presenter, title and button
 * text. update reveals the next-order view, picks the remedy ending soonest and stores it on the
 * presenter. updateDate then stores the derived next-cycle date on the presenter and shows it.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.R
import com.jalrerel.data.api.model.request.RepeatOrderMedicineRequest
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.futureDaysIncluding
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.orders.add.OrderSummaryFragment
import kotlin.comparisons.compareValues

@Deprecated(message = "Now handled in OrderSummaryFragment")
class ScheduleFirstOrderFragment : OrderSummaryFragment() {
	private var orderScheduleNextOrderView: OrderScheduleNextOrderView? = null
	private val scheduleOrderPresenter: ScheduleFirstOrderPresenter?
		get() = presenter as? ScheduleFirstOrderPresenter

	/**
	 * Only assigns the presenter; super.inject is not called here.
	 */
	override fun inject(fragmentComponent: FragmentComponent?) {
		presenter = fragmentComponent?.scheduleFirstOrderPresenter
	}

	override fun getTitle(): String = getString(R.string.schedule_your_order)

	override fun buttonText(): Int = R.string.schedule_order

	fun update() {
		addGpNotesView?.gone()

		orderScheduleNextOrderView?.textViewOrderScheduleDate?.showSelected()
		orderScheduleNextOrderView?.visible()
		orderScheduleNextOrderView?.textViewSetupNext?.visible()
		orderScheduleNextOrderView?.textViewSetupDateInfo?.text = context?.getString(R.string.this_is_x_days_before_medicines_run_out)

		// Remedies that are not RepeatOrderMedicineRequest become null, and compareValues orders
		// nulls first. A null entry or null endDate therefore wins, leaving remedy null. Otherwise
		// end dates on the 10th and 5th pick the 5th.
		val remedy = scheduleOrderPresenter?.request?.remedies?.map { it as? RepeatOrderMedicineRequest }?.sortedWith(kotlin.Comparator { o1, o2 -> compareValues(o1?.endDate, o2?.endDate) })?.firstOrNull()
		scheduleOrderPresenter?.remedy = remedy
		updateDate(remedy)
	}

	fun updateDate(remedy: RepeatOrderMedicineRequest?) {
		// The next order is due six days before the medicine runs out.
		val nextCycleDate = remedy?.endDate?.withTimeAtStartOfDay()?.minusDays(6)
		// Example: an end date of the 20th at any time gives the 14th at midnight. With no remedy
		// or end date, neither the presenter nor the view changes.
		nextCycleDate?.let {
			val nextCycleDays = nextCycleDate.futureDaysIncluding()
			scheduleOrderPresenter?.nextCycleDate = nextCycleDate
			orderScheduleNextOrderView?.updateCycle(nextCycleDate, nextCycleDays)
		}
	}
}
