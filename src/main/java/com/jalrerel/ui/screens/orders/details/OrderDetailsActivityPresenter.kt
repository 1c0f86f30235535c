/*
 * Drives the order details screen: it takes the Order passed in the launching intent, keeps it as
 * the current order, and turns it into a list of display items plus the state of the notes area.
 * onViewCreated renders from the intent extra at once, then starts an ordersManager observer whose
 * updates, like the results of cancel and mark-received, all pass through
 * onRepeatOrderLocallyChanged, which stores the order and re-renders. A pharmacy is loaded
 * separately when the extra lacks opening hours, and rendering runs again when it arrives. The
 * order notification listener is active only between onViewResumed and onViewPaused, and detach
 * cancels the order observer.
 */
package com.jalrerel.ui.screens.orders.details

import android.content.DialogInterface
import android.text.SpannableString
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.notNull
import com.jalrerel.data.api.RequestHandler
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.RepeatOrderNote
import com.jalrerel.extensions.bold
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.setColor
import com.jalrerel.extensions.toDateString
import com.jalrerel.notifications.BaseNotification
import com.jalrerel.notifications.NotificationListener
import com.jalrerel.notifications.OrderNotification
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.todelivery.SwitchDeliveryOrderNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.widgets.ListItemResource
import com.jalrerel.ui.widgets.Resource
import com.jalrerel.ui.widgets.ResourceString
import com.jalrerel.utils.TimeUtils
import javax.inject.Inject
import org.joda.time.DateTime

class OrderDetailsActivityPresenter @Inject constructor(dataManager: DataManager,
												  private val orderNavigator: OrderNavigator,
												  private val userNavigator: UserNavigator,
												  private val ordersManager: OrdersManager,
												  private val switchDeliveryOrderNavigator: SwitchDeliveryOrderNavigator,
												  private val pharmacyManager: PharmacyManager,
												  private val userManager: UserManager,
												  private val analyticsManager: AnalyticsManager,
												  private val pharmacyNavigator: PharmacyNavigator) : BasePresenter<OrderDetailsActivityView>(dataManager) {


	var ordersCount: Int = 0
	/**
	 * Current order. It is replaced only by onRepeatOrderLocallyChanged, and most user actions do
	 * nothing while it is null.
	 */
	var order: Order? = null
	/**
	 * Handle returned by ordersManager.order, kept so detach can cancel the subscription.
	 */
	var orderObserver: RequestHandler? = null

	/**
	 * Set once from the intent. While it is null, refreshRepeatDetails does nothing.
	 */
	var orderId: String? = null

	/**
	 * Pharmacy shown on the screen. It comes from the intent extra or from loadPharmacy, and it
	 * gates the running-late row, the pharmacy section, orderHelp and pharmacyDetails.
	 */
	private var pharmacy: Pharmacy? = null

	/**
	 * When the intent carries no Order extra, the activity is finished and nothing is loaded.
	 */
	fun onViewCreated() {
		val intentExtra = view.intent?.getExtra(Order::class.java)

		if (intentExtra != null) {
			orderId = intentExtra.orderId
			
			// Renders before pharmacy is assigned below. On the first pass pharmacy is still null,
			// so there is no pharmacy section or running-late row until a later render.
			onRepeatOrderLocallyChanged(intentExtra)
			loadRepeatDetails(intentExtra.orderId)

			pharmacy = intentExtra.pharmacy?.asPharmacy

			// Load the full pharmacy when the order carries none or one without opening hours
			if (pharmacy?.openingHours.isNullOrEmpty() && intentExtra.pharmacyId != null) {
				pharmacyManager.loadPharmacy(intentExtra.pharmacyId, {
					this.pharmacy = it
					displayOrderData()
				}, { this.onError(it) })
			}

			// The notes stream is keyed by the repeat id, not the order id, and the result is cast
			// to a list of notes.
			disposableFlowSubscribe(dataManager.flowOrderNotes(intentExtra.repeatId)) { result ->
				view.displayNotes(result as List<RepeatOrderNote>)
			}

			return
		}

		orderNavigator.finishActivity()
	}

	override fun onViewResumed() {
		super.onViewResumed()

		dataManager.addNotificationListener(repeatListener)
		// refreshOrder gets only an error callback here; this presenter shows nothing on its
		// success.
		refreshRepeatDetails()
	}

	/**
	 * Runs on every render, so the analytics event fires on each update, not just once.
	 */
	private fun displayOrderData() {
		val order = order ?: return
		analyticsManager.order.orderDetailsViewLoaded(order.isHistory)

		displayOrderDetails(order, order.repeat?.dependent)

		// The count is stored when the callback returns, but the list is not rendered again.
		ordersManager.ordersCount(onSuccess = {
			this.ordersCount = it
		}, onError = this::onError)
	}

	/**
	 * The order of add calls is the on-screen order: alert rows, status header and status, items,
	 * address, pharmacy, patient and collection-by. Notes visibility is set afterwards.
	 */
	private fun displayOrderDetails(order: Order, dependent: Dependent? = null) {

		view?.dismissProgress()

		val details = mutableListOf<Item>()

		val isDeliveryOrder = order.isDeliveryOrder

		view?.notesVisibility(order.isPODOrder)

		var hasSLAItem = order.sla?.shouldShow == true

		// The collection row needs status, pin and machine all non-null.
		if (order.collection?.status != null &&
				order.collection.pin != null &&
				order.collection.machine != null
		) {

			details.add(order.collection)

			// The SLA stays only once the collection has been removed
			if (hasSLAItem && !order.collection.isRemoved)
				hasSLAItem = false
		}

		if (order.isFlagged) {
			details.add(order.flagged)
		}

		if (order.hasDeclinedReason()) {
			details.add(order.declinedReason)
		}

		// The payment row shows only for active orders whose payment was rejected.
		if (order.hasPaymentStatus() && order.paymentRejected() && !order.isHistory) {
			details.add(order.payment)
		}

		if (!order.isHistory) {

			if (isDeliveryOrder) {

				when {
					// With delivery time slots, a paid delivery shows its time slot, which is
					// force-unwrapped, and an unpaid one shows the estimated delivery. For
					// example, an unpaid delivery order with slots never shows the SLA, even when
					// sla.shouldShow is true.
					order.hasDeliveryTimeSlots() -> {
						when {
							order.hasPaidDelivery() -> details.add(order.delivery.timeSlot!!)
							else -> details.add(Action.details(order.estimatedDelivery))
						}
					}
					hasSLAItem -> details.add(order.sla)
				}
			} else if (hasSLAItem) {
				details.add(order.sla)
			}
		}
		// Needs the orderSLA feature flag, a late order and a pharmacy that has been loaded.
		val isRunningLate = userManager.featureManager.order().orderSLA && order.isRunningLate && pharmacy.notNull

		if (isRunningLate) {
			details.add(
					ListItemResource(type = 62)
							.add(Resource(
									value = ResourceString(getString(R.string.order_running_late)),
									valueEnd = ResourceString(getString(R.string.click_below_to_contact_pharmacy_text))))
							.add(Resource(value = ResourceString(getString(R.string.contact_your_pharmacy))))
			)
		}

		details.add(Action.header2(
				getString(R.string.status_only),
				getString(R.string.last_update, order.timestamp?.toDateString()))
		)

		// Changes the Order object itself, so later renders and callPharmacy see the pharmacy
		// filled in from currentPharmacy.
		if (order.pharmacy == null && order.pharmacyId != null && order.pharmacyId == pharmacyManager.currentPharmacy?.pharmacyId) {
			order.pharmacy = pharmacyManager.currentPharmacy
		}

		// deliveryPartnerStatus is true only for delivery orders whose pharmacy is a delivery
		// partner.
		details.add(OrderStatus(
				order,
				userManager.currentUserId,
				deliveryPartnerStatus = order.pharmacy != null && isDeliveryOrder && order.pharmacy?.isDeliveryPartner == true))

		details.add(Action.header(getString(R.string.items)))
		details.add(order)

		val patientName = dependent?.fullName ?: userManager.userName

		val deliveryDetails = when {
			isDeliveryOrder -> {
				RepeatOrderAddressDetails()
						.delivery(title = getString(R.string.deliver_to_my_address),
								deliveryAddress = order.deliveryAddress(),
								note = order.delivery?.deliveryNote)
			}
			else -> {

				// If viewContext is unavailable, the address stays plain text without the
				// coloured, bold "collection point" title.
				var address: CharSequence = order.pharmacyAddress()

				if (order.collection.notNull && order.collection?.isRemoved == false) {

					view.viewContext?.getColor(R.color.colorPrimary)?.let {

						val title = getString(R.string.collection_point)
						address = SpannableString.valueOf("$title\n$address").setColor(it, 0, title.length)
								.bold(0, title.length)
					}

				}

				RepeatOrderAddressDetails()
						.collection(title = getString(R.string.collection_pharmacy), pharmacyAddress = address)
			}
		}

		details.add(deliveryDetails)

		// Uses the pharmacy field, not order.pharmacy, so this section waits for the intent extra
		// or loadPharmacy.
		pharmacy?.let {
			details.add(Action.header(getString(com.jalrerel.R.string.pharmacy)))
			details.add(it)
		}

		val patientOrderDetailsAction = PatientOrderDetails()

		(dependent?.run {
			patientOrderDetailsAction.patientName = fullName
			patientOrderDetailsAction.dependentRelation = this.relationship
			patientOrderDetailsAction.patientAvatarUrl = this.avatarUrl
		} ?: run {
			patientOrderDetailsAction.patientName = patientName
			patientOrderDetailsAction.patientAvatarUrl = userManager.user?.avatarUrl
		})
		patientOrderDetailsAction.surgeryName = order.surgeryName
		// The repeat note wins over the GP note. With no repeat, both branches give null.
		patientOrderDetailsAction.gpNote = if (order.repeat != null && order.repeat?.note != null) {
			order.repeat?.note
		} else {
			order.repeat?.gpNote
		}

		details.add(Action.header(getString(R.string.ordered_for)))
		details.add(patientOrderDetailsAction)

		order.repeat?.prescriptionCollectionBy?.let {
			details.add(Action.action(it))
		}

		// These are the default notes settings; the block below overrides them by order state.
		view?.displayDetailsComponents(details)
		view?.addNoteLayoutVisibility(true)
		view?.notesPreventedVisibility(false)
		view?.notesPreventedActionVisibility(false)
		view?.notesReplyVisibility(true)

		// Notes state: a processing order whose GP status is set, not accepted and not delivered,
		// or a declined order, gets the grace-time check. A processing order with no GP status or
		// an accepted one hides reply and uses notesGraceTime. Every other order is closed to
		// notes.
		order.repeat?.let { repeat ->
			when {
				order.isProcessing -> {
					when {
						repeat.gpStatus != null && !order.isGpStatusAccepted -> {
							when {
								!order.isGpStatusDelivered -> {
									view.notesReplyVisibility(false)
									checkGracePeriod()
								}
							}
						}
						else -> {
							view.notesReplyVisibility(false)

							//approved
							repeat.notesGraceTime?.run {

								if (!hasGracePeriod(this)) {
									gracePeriodEnded()
									// This return leaves displayOrderDetails, which has no later
									// steps to skip.
									return
								}
							}

							// Here isProcessing is already true, so a missing grace time closes
							// notes.
							if (order.isProcessing && repeat.notesGraceTime == null)
								gracePeriodEnded()
						}
					}
				}
				order.isDeclined -> checkGracePeriod()
				else -> gracePeriodEnded()
			}
		}
	}

	/**
	 * A missing grace time or a past one ends notes, while a future one shows the deadline through
	 * hasGracePeriod. The if has no else, so its Unit value is non-null and the fallback runs only
	 * when the chain is null.
	 */
	private fun checkGracePeriod() {
		order?.repeat?.notesGraceTime?.run {
			if (!hasGracePeriod(this)) {
				gracePeriodEnded()
			}
		} ?: run {
			gracePeriodEnded()
		}
	}

	private fun gracePeriodEnded() {
		view.notesReplyVisibility(false)
		view.notesPreventedText(getString(R.string.no_notes_can_be_left))
		view.notesPreventedVisibility(true)
		view.notesPreventedActionVisibility(false)
	}

	/**
	 * This check also updates the view. A deadline later today reads "<time> today", one tomorrow
	 * reads "<time> tomorrow", and any other uses TimeUtils.asDateTime. It returns false and
	 * leaves the view untouched once the local deadline is not after now.
	 */
	private fun hasGracePeriod(gracePeriodUTC: DateTime): Boolean {
		val localDateTime = TimeUtils.toLocalDateTime(gracePeriodUTC)

		if (localDateTime.isAfter(TimeUtils.nowLocalNew())) {
			var dateAsText = TimeUtils.asDateTime(localDateTime)

			if (TimeUtils.isToday(localDateTime))
				dateAsText = "${TimeUtils.asTimeText(localDateTime)} today"
			else if (TimeUtils.isTomorrow(localDateTime))
				dateAsText = "${TimeUtils.asTimeText(localDateTime)} tomorrow"

			view.notesPreventedText(getString(R.string.reply_to_pod_until, dateAsText))
			view.notesPreventedVisibility(true)
			view.notesPreventedActionVisibility(true)
			view.notesReplyVisibility(false)
			return true
		}

		return false
	}

	private fun refreshRepeatDetails() {
		orderId?.let {
			ordersManager.refreshOrder(it, { this.onError(it) })
		}
	}

	/**
	 * Each value the observer sends re-enters onRepeatOrderLocallyChanged, which replaces the
	 * order and re-renders.
	 */
	private fun loadRepeatDetails(repeatOrderId: String) {
		orderObserver = ordersManager.order(repeatOrderId,
				{ this.onRepeatOrderLocallyChanged(it) },
				{ this.onError(it) })
	}

	override fun detach() {
		orderObserver?.cancel()
	}

	/**
	 * Registered on resume and removed on pause, so notifications are intercepted only while the
	 * screen is in the foreground.
	 */
	private val repeatListener: NotificationListener = object : NotificationListener {

		override fun getType(): String {
			return TYPE
		}

		// For the order shown, this reloads it once, opens the time-slot picker when
		// selectTimeslot is true, and returns false. Other orders return true, and it returns
		// false when no order is loaded.
		override fun shouldDisplayNotification(baseNotification: BaseNotification): Boolean {

			val notification = baseNotification as OrderNotification
			order?.let { repeat ->

				if (repeat.orderId == notification.orderId) {
					ordersManager.loadOrderOnce(repeat.orderId, {
						if (notification.selectTimeslot == true) {
							orderNavigator.presentDeliveryTimeSlot(repeat.orderId)
						}
					}, this@OrderDetailsActivityPresenter::onError)
				}

				return repeat.orderId != notification.orderId
			}

			return false
		}
	}

	/**
	 * Only errors are handled here.
	 */
	private fun refreshNotes(repeatOrderId: String) {
		ordersManager.refreshOrderNotes(repeatOrderId, { onError(it) })
	}

	/**
	 * Single entry point for new order data from the intent, the observer, cancel and
	 * mark-received.
	 */
	private fun onRepeatOrderLocallyChanged(order: Order) {
		this.order = order
		displayOrderData()
	}

	override fun onViewPaused() {
		dataManager.removeNotificationListener(repeatListener)
	}

	/**
	 * The success callback stores the order it receives, re-renders and then clears the progress
	 * indicator.
	 */
	fun cancelOrder() {
		order?.let {
			ordersManager.cancelOrder(view, it, {
				analyticsManager.order.orderCancelled()

				onRepeatOrderLocallyChanged(it)
				forceDismissProgress()
			}, this::onError)
		}
	}

	/**
	 * The confirmation dialog appears only for GP-accepted or POD orders at exactly 75 progress.
	 * For example, progress 50 marks the order received with no prompt.
	 */
	fun markAsOrderReceived(order: Order) {

		if ((order.isGpStatusAccepted || order.isPODOrder) && order.orderProgress() == 75) {
			view.baseActivity.showConfirmationAlert("Please confirm once you have received this order.", DialogInterface.OnClickListener { _, _ ->
				orderReceivedConfirmed(order)
			}, null)
		} else {
			orderReceivedConfirmed(order)
		}
	}

	private fun orderReceivedConfirmed(order: Order) {

		ordersManager.orderReceived(view, order, {
			analyticsManager.order.orderMarkedReceived()

			onRepeatOrderLocallyChanged(it)
			forceDismissProgress()
		}, this::onError)
	}

	/**
	 * Needs both a loaded order and its pharmacyId.
	 */
	fun openChat() {
		order?.let {

			it.pharmacyId?.let {
				userNavigator.pharmacyChat(it)
			}
		}
	}

	private fun callPOD(telephone: String?) {
		telephone?.let {
			view.baseActivity.dial(it)
		}
	}

	fun contactPharmacy() {
		openChat()
	}

	/**
	 * Needs the loaded pharmacy, which is copied onto the order before navigating.
	 */
	fun orderHelp() {
		pharmacy?.run {
			order?.pharmacy = this
			order?.let {
				orderNavigator.orderHelp(it)
			}
		}
	}

	/**
	 * The screen opens at once, without waiting for the notes refresh.
	 */
	fun goToNotes(order: Order) {

		order.repeatId?.let {
			refreshNotes(it)
		}

		view.showNotes()
	}

	/**
	 * Does nothing when the text, order or repeatId is null. A successful save clears the input.
	 */
	fun addNote(text: String?) {

		text?.let { orderNote ->
			order?.let {
				it.repeatId?.let { repeatOrderId ->
					ordersManager.addOrderNote(repeatOrderId, orderNote, {
						view.resetNoteText()
					}, { onError(it) })
				}
			}
		}
	}

	/**
	 * Uses order.pharmacy and dials only when its telephone is non-null.
	 */
	fun callPharmacy(order: Order) {
		if (order.pharmacy?.telephone != null) {
			view.baseActivity.dial(order.pharmacy!!.telephone!!)
		}
	}

	fun updatePayment() {
		order?.let {
			orderNavigator.updatePaymentMethod(it)
		}
	}

	/**
	 * Returns an empty string when there is no order or no patientId.
	 */
	fun getPatientId(): String {
		return order?.patientId ?: ""
	}

	fun switchToDelivery(order: Order) {
		switchDeliveryOrderNavigator.deliveryOption(order.orderId, false)
	}

	fun pharmacyDetails() {
		pharmacy?.let {
			pharmacyNavigator.pharmacyDetails(it)
		}
	}

	/**
	 * Compares the order's pharmacy with the preferred one, so it is also true when both ids are
	 * null.
	 */
	fun canMessagePharmacy(): Boolean {
		return order?.pharmacyId == userManager.userPreference?.preferredPharmacyId
	}

	/**
	 * List item that pairs the order with the current user id and the delivery-partner flag.
	 */
	class OrderStatus(var order: Order, userId: String, var deliveryPartnerStatus: Boolean) : Item {

		var userId: String? = userId

		override fun getItemType(): Int {
			return 14
		}
	}

	/**
	 * Patient block filled in by displayOrderDetails from the dependent or the signed-in user.
	 */
	class PatientOrderDetails : Item {

		var patientName: String? = null
		var patientAvatarUrl: String? = null
		var surgeryName: String? = null
		var gpNote: String? = null
		var dependentRelation: String? = null

		override fun getItemType(): Int {
			return 52
		}
	}

	class RepeatOrderAddressDetails : Item {

		var title: String? = null
		var address: CharSequence? = null
		var note: String? = null

		/**
		 * Both setters return this for chaining. collection leaves note untouched, so it stays
		 * null on a new instance.
		 */
		fun delivery(title: String?, deliveryAddress: String?, note: String?): RepeatOrderAddressDetails {
			this.title = title
			this.address = deliveryAddress
			this.note = note
			return this
		}

		fun collection(title: String?, pharmacyAddress: CharSequence?): RepeatOrderAddressDetails {
			this.title = title
			this.address = pharmacyAddress
			return this
		}

		override fun getItemType(): Int {
			return 15
		}

	}

	companion object {

		/**
		 * Notification type that repeatListener reports through getType.
		 */
		private const val TYPE = "order"
	}
}
