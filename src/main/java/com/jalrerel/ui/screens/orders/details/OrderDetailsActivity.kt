/*
 * Shows one order as a multi-type list of cards, with a second tab for the note thread exchanged
 * about that order. The presenter owns the order and its data: it pushes the detail items, notes
 * and visibility flags back through the view interface methods. The screen only turns user actions
 * into presenter calls. onCreate must bind all views and both list binders before calling
 * presenter.onViewCreated(). The open tab and the order id are saved and restored across
 * recreation.
 */
package com.jalrerel.ui.screens.orders.details

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalrerel.FirebasePushMessagesService
import com.jalrerel.MainThreadExecutor
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.anylytics.ScreenNames
import com.jalrerel.data.api.model.response.Collection
import com.jalrerel.data.api.model.response.DeclinedReason
import com.jalrerel.data.api.model.response.DeliveryTime
import com.jalrerel.data.api.model.response.FlaggedReason
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.Payment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.RepeatOrderNote
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.afterTextChanged
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.hideKeyboard
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.extensions.visibleInvisible
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.orders.component.DeclinedReasonView
import com.jalrerel.ui.screens.orders.component.EstimatedDeliveryView
import com.jalrerel.ui.screens.orders.component.FlaggedReasonView
import com.jalrerel.ui.screens.orders.component.OpeningHoursView
import com.jalrerel.ui.screens.orders.component.OrderCollectionMedpointView
import com.jalrerel.ui.screens.orders.component.OrderDetailsHelpView
import com.jalrerel.ui.screens.orders.component.OrderMedicinesCardView
import com.jalrerel.ui.screens.orders.component.PaymentFailedView
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import com.jalrerel.ui.screens.orders.details.component.ContainsControlledMedicineView
import com.jalrerel.ui.screens.orders.details.component.OpeningHoursViewModel
import com.jalrerel.ui.screens.orders.details.component.OrderDeliveryCollectionView
import com.jalrerel.ui.screens.orders.details.component.OrderDetailsStatusView
import com.jalrerel.ui.screens.orders.details.component.OrderNoteView
import com.jalrerel.ui.screens.orders.details.component.OrderPatientDetailsView
import com.jalrerel.ui.screens.orders.details.component.PodView
import com.jalrerel.ui.screens.orders.details.component.PodViewModel
import com.jalrerel.ui.screens.pharmacy.search.components.MarketPlacePharmacyCard
import com.jalrerel.ui.widgets.ListItemResource
import com.jalrerel.ui.widgets.SectionHeaderView
import com.jalrerel.ui.widgets.SimpleMediumHeaderView

import info.hoang8f.android.segmented.SegmentedGroup

class OrderDetailsActivity : BaseActivity<OrderDetailsActivityPresenter>(), OrderDetailsActivityView {

    /**
     * Holds heterogeneous Item rows; each row's itemType picks both the view class created and the
     * bind branch used.
     */
    private lateinit var recyclerViewOrderDetails: SmartRecyclerView<Item, View>
    private lateinit var recyclerViewNotes: SmartRecyclerView<RepeatOrderNote, OrderNoteView>
    private lateinit var layoutOrderNotes: RelativeLayout
    private lateinit var emptyNotesText: TextView
    private lateinit var noteEditText: EditText
    private lateinit var imageViewSend: ImageView
    /**
     * Shown or hidden by addNoteLayoutVisibility, separately from constraintLayoutNoteReply, which
     * notesReplyVisibility and onNoteActionClick control.
     */
    private lateinit var layoutNoteReply: ConstraintLayout
    private lateinit var constraintLayoutNoteReply: ConstraintLayout
    private lateinit var buttonNotes: RadioButton
    private lateinit var buttonDetails: RadioButton
    private lateinit var segmentedOrders: SegmentedGroup
    /**
     * Message and action link shown in place of the reply form when the presenter blocks new
     * notes; tapping textNoteAction hides both and reveals the reply form.
     */
    private lateinit var textPreventNote: TextView
    private lateinit var textNoteAction: TextView


    override fun getLayoutId() = R.layout.activity_order_details

    override fun inject(activityComponent: ActivityComponent) {
        // The presenter comes from the activity component, so the activity uses it without
        // creating it.
        presenter = activityComponent.orderDetailsActivityPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(getString(R.string.order_details))
        showAsBackArrow()

        recyclerViewOrderDetails = findViewById(R.id.recyclerViewOrderDetails)
        recyclerViewNotes = findViewById(R.id.recyclerViewOrderNotes)
        layoutOrderNotes = findViewById(R.id.layoutOrderNotes)
        emptyNotesText = findViewById(R.id.emptyNotesText)
        noteEditText = findViewById(R.id.noteEditText)
        imageViewSend = findViewById(R.id.imageViewSend)
        layoutNoteReply = findViewById(R.id.layoutNoteReply)
        constraintLayoutNoteReply = findViewById(R.id.constraintLayoutNoteReply)
        buttonNotes = findViewById(R.id.buttonNotes)
        buttonDetails = findViewById(R.id.buttonDetails)
        segmentedOrders = findViewById(R.id.segmentedOrders)
        textPreventNote = findViewById(R.id.textPreventNote)
        textNoteAction = findViewById(R.id.textNoteAction)

        // On recreation only the saved order id is restored, while a fresh launch hands the
        // presenter the full Order from the intent. In both cases the notes tab can be reopened,
        // using the same key in the bundle and in the intent extras.
        savedInstanceState?.let {
            presenter.orderId = it.getString(KEY_ORDER)

            // This runs before the list binders below are set, which is why onNotesClick checks
            // the notes adapter before queuing a scroll.
            if (it.getBoolean(KEY_NOTES_VISIBILITY))
                onNotesClick()

        } ?: run {
            presenter.order = intent.getExtra(Order::class.java)
            if (intent.getBooleanExtra(KEY_NOTES_VISIBILITY, false)) onNotesClick()

        }

        recyclerViewNotes.smartBinder(object : SmartRecyclerView.SmartViewBinder<RepeatOrderNote, OrderNoteView>() {

            override fun itemView(context: Context): OrderNoteView {
                return OrderNoteView(context)
            }

            override fun bind(view: OrderNoteView, item: RepeatOrderNote) {
                // Each note is bound with the patient id, so the row view can compare it against
                // the note's data.
                view.bind(item, presenter.getPatientId())
            }

        }).vertically(ArrayList())

        recyclerViewOrderDetails.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {

            override fun getItemViewType(position: Int): Int {
                // View types come straight from the item's itemType, so itemView and bind below
                // always see the same code for a given position.
                return recyclerViewOrderDetails.getItem(position).itemType
            }

            override fun itemView(context: Context, type: Int): View? {
                // Several codes share one view class (26, -3 and 48; 20 and 13), and bind chooses
                // how to fill it. An unlisted code yields null.
                when (type) {
                    0 -> return SimpleMediumHeaderView(context)

                    -5 -> return SectionHeaderView(context)

                    28 -> return OrderMedicinesCardView(context)

                    15 -> return OrderDeliveryCollectionView(context)

                    26, -3, 48 -> return EstimatedDeliveryView(context)

                    20, 13 -> return MarketPlacePharmacyCard(context)

                    14 -> return OrderDetailsStatusView(context)

                    34 -> return PodView(context)

                    52 -> return OrderPatientDetailsView(context)

                    60 -> return OrderCollectionMedpointView(context)

                    37 -> return PaymentFailedView(context)

                    38 -> return FlaggedReasonView(context)

                    39 -> return DeclinedReasonView(context)

                    40 -> return OpeningHoursView(context)

                    62 -> return OrderDetailsHelpView(context)

                    -1 -> return ContainsControlledMedicineView(context)

                    else -> return null
                }
            }

            override fun bind(view: View, item: Item) {
                // Every branch except 62 casts the view and item unchecked, so an item whose class
                // does not match its itemType throws ClassCastException. Codes with no branch
                // leave the view unbound.
                when (item.itemType) {
                    0 -> {
                        val textView = view as SimpleMediumHeaderView
                        textView.setText((item as Action).value)
                        textView.setGravity(Gravity.START)
                    }
                    -5 -> {
                        val sectionHeaderView = view as SectionHeaderView
                        val action = item as Action
                        sectionHeaderView.setText(action.value, action.value2)
                    }
                    -3 -> {
                        val estimatedDeliveryView = view as EstimatedDeliveryView
                        val action = item as Action
                        estimatedDeliveryView.bind(action.value)
                    }
                    26 -> {
                        val estimatedDeliveryView = view as EstimatedDeliveryView
                        val deliveryTime = item as DeliveryTime
                        // presenter?.order?.isReady() == true turns a missing order into false
                        // instead of null, so the view always receives a plain Boolean.
                        estimatedDeliveryView.bindDeliveryTime(deliveryTime, presenter?.order?.isReady() == true)
                    }
                    48 -> {
                        val orderSlaView = view as EstimatedDeliveryView
                        val sla = item as OrderSLA
                        orderSlaView.bindSLA(sla, presenter?.order?.isReady() == true, presenter?.order?.isOTCCollectionOnly() == true)
                    }
                    28 -> {
                        val orderMedicinesCardView = view as OrderMedicinesCardView
                        val orderDetailsViewModel = item as RepeatOrderViewModel
                        orderMedicinesCardView.bindOrderDetails(orderDetailsViewModel)
                    }
                    15 -> {
                        val deliveryCollectionView = view as OrderDeliveryCollectionView
                        val addressDetails = item as OrderDetailsActivityPresenter.RepeatOrderAddressDetails
                        deliveryCollectionView.bind(addressDetails)
                    }
                    20 -> {
                        val card = view as MarketPlacePharmacyCard

                        val pharmacy = item as Pharmacy

                        card.bindWithOpeningHours(pharmacy)

                        // Card types 20 and 13 both open pharmacy details on click. The listener
                        // is set again on every bind, replacing any listener a recycled view
                        // already had.
                        view.setOnClickListener {
                            presenter.pharmacyDetails()
                        }
                    }
                    14 -> {
                        val orderDetailsStatusView = view as OrderDetailsStatusView
                        val orderStatus = item as OrderDetailsActivityPresenter.OrderStatus
                        // ordersCount is set before bind, so the status view already has the count
                        // while it binds. Each listener captures orderStatus.order from this row,
                        // not the presenter's current order.
                        orderDetailsStatusView.ordersCount = presenter.ordersCount
                        orderDetailsStatusView.bind(
                            orderStatus,
                            View.OnClickListener { presenter.markAsOrderReceived(orderStatus.order) },
                            View.OnClickListener { presenter.contactPharmacy() },
                            View.OnClickListener { presenter.goToNotes(orderStatus.order) },
                            View.OnClickListener { presenter.callPharmacy(orderStatus.order) },
                            View.OnClickListener { presenter.switchToDelivery(orderStatus.order) },
                            presenter.canMessagePharmacy()
                        )
                    }
                    34 -> {
                        val podView = view as PodView
                        podView.bind(item as PodViewModel)
                    }
                    52 -> {
                        val orderPatientView = view as OrderPatientDetailsView
                        orderPatientView.bind(item as OrderDetailsActivityPresenter.PatientOrderDetails)
                    }
                    60 -> {
                        val orderCollectionMedpointView = view as OrderCollectionMedpointView
                        orderCollectionMedpointView.bind(item as Collection)
                    }
                    13 -> {
                        val pharmacy = view as MarketPlacePharmacyCard
                        pharmacy.bindWithOpeningHours(item as Pharmacy)

                        pharmacy.setOnClickListener { presenter.pharmacyDetails() }
                    }
                    37 -> {
                        val paymentFailedView = view as PaymentFailedView
                        // The trailing lambda is the retry action and sends the user to
                        // presenter.updatePayment().
                        paymentFailedView.bind(
                            item as Payment
                        ) { presenter.updatePayment() }
                    }
                    38 -> {
                        val flaggedReasonView = view as FlaggedReasonView
                        flaggedReasonView.bind(item as FlaggedReason)
                    }
                    39 -> {
                        val declinedReasonView = view as DeclinedReasonView
                        declinedReasonView.bind(item as DeclinedReason)
                    }
                    40 -> {
                        val openingHoursView = view as OpeningHoursView
                        openingHoursView.bind(item as OpeningHoursViewModel)
                    }
                    62 -> {
                        // Only this branch uses safe casts, so a mismatched view or item is
                        // skipped silently instead of crashing.
                        val orderDetailsHelpView = view as? OrderDetailsHelpView
                        orderDetailsHelpView?.bind(item as? ListItemResource) {
                            presenter?.orderHelp()
                        }
                    }
                    -1 -> {
                        val controlledMedicineView = view as ContainsControlledMedicineView
                        controlledMedicineView.displayCollectionBy((item as Action).value)
                    }
                }
            }

        }).vertically(ArrayList())

        // The tab buttons and note controls are wired after the binders, and
        // presenter.onViewCreated() runs last, once every view it may update exists.
        buttonNotes.setOnClickListener { onNotesClick() }
        buttonDetails.setOnClickListener { onDetailsClick() }

        imageViewSend.setOnClickListener { onAddNoteClick() }

        textNoteAction.setOnClickListener { onNoteActionClick() }

        noteEditText.afterTextChanged() {
            // Send stays disabled while the field is empty. The text is trimmed only when sent, in
            // onAddNoteClick.
            imageViewSend.isEnabled = it.isNotEmpty()
        }

        presenter?.onViewCreated()
    }

    override fun displayDetailsComponents(items: List<Item>) {
        // Replaces the whole list and redraws every row. There is no per-item diffing.
        recyclerViewOrderDetails.baseAdapter.setItems(items)
        recyclerViewOrderDetails.baseAdapter.notifyDataSetChanged()

    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so analytics records each showing and pending
        // repeat-order notifications are cleared each time.
        setScreenName(ScreenNames.ORDER_DETAILS.screenName)
        FirebasePushMessagesService.clearRepeatNotifications(applicationContext)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The open tab is inferred from the details list: anything other than VISIBLE is saved as
        // the notes tab. onCreate reads this flag back.
        outState.putBoolean(KEY_NOTES_VISIBILITY, recyclerViewOrderDetails.visibility != View.VISIBLE)
        // Only the id is saved, so after recreation the presenter starts with an id rather than
        // the Order object passed in the intent.
        outState.putString(KEY_ORDER, presenter.orderId)
    }

    /**
     * The radio group already checks the tapped button, so only the panels and keyboard need
     * changing here.
     */
    private fun onDetailsClick() {
        recyclerViewOrderDetails.visible()
        layoutOrderNotes.gone()

        noteEditText.hideKeyboard()
    }

    private fun onNotesClick() {
        // Checked explicitly because this method is also reached without a tap (restore, intent
        // flag, showNotes), and the segmented control must match the visible panel.
        buttonNotes.isChecked = true

        recyclerViewOrderDetails.gone()
        layoutOrderNotes.visible()

        // The scroll to the newest note is queued with a delay argument of 500, so it runs after
        // the list has had time to lay out. It is skipped when the list is empty, because size - 1
        // would be -1.
        if (recyclerViewNotes.adapter != null) {
            MainThreadExecutor().execute({
                if (!recyclerViewNotes.items.isEmpty()) recyclerViewNotes.scrollToPosition(recyclerViewNotes.items.size - 1)
            }, 500)
        }
    }

    override fun displayNotes(notes: List<RepeatOrderNote>?) {
        // Null and empty lists are treated the same: the empty-state text shows. Only a non-empty
        // list switches the input hint to the reply string.
        val isListEmpty = notes.isNullOrEmpty()

        emptyNotesText.visibleGone(isListEmpty)

        if (!isListEmpty) noteEditText.hint = getString(R.string.reply)

        // The list is given the raw notes value, which may be null.
        recyclerViewNotes.vertically(notes)
    }

    private fun onAddNoteClick() {
        // Surrounding whitespace is stripped before the presenter gets the text. Clearing the
        // field is left to resetNoteText, which the presenter calls.
        presenter.addNote(noteEditText.text.toString().trim())
    }

    override fun showNotes() {
        onNotesClick()
    }

    override fun addNoteLayoutVisibility(visible: Boolean) {
        layoutNoteReply.visibleInvisible(visible)
    }

    override fun resetNoteText() {
        noteEditText.setText("")
        // Scrolls to items.size, one past the last index.
        recyclerViewNotes.smoothScrollToPosition(recyclerViewNotes.items.size)
    }

    override fun notesPreventedVisibility(visibility: Boolean) {
        textPreventNote.visibleGone(visibility)
    }

    override fun notesPreventedActionVisibility(visibility: Boolean) {
        textNoteAction.visibleInvisible(visibility)
    }

    override fun notesReplyVisibility(visibility: Boolean) {
        constraintLayoutNoteReply.visibleGone(visibility)
    }

    override fun notesPreventedText(string: String) {
        textPreventNote.text = string
    }

    private fun onNoteActionClick() {
        // Shows the reply form and hides the blocked-note message and its action, which is the
        // same state the presenter can set through the three visibility methods.
        notesReplyVisibility(true)
        notesPreventedActionVisibility(false)
        notesPreventedVisibility(false)
    }

    override fun notesVisibility(podOrder: Boolean) {
        // The tab switcher is shown only when the argument is true. Otherwise the user cannot
        // switch between details and notes.
        segmentedOrders.visibleGone(podOrder)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // A null presenter or order counts as not cancellable, so the cancel menu is inflated only
        // for an order whose canBeCancelled() is true.
        val canBeCancelled = presenter?.order?.canBeCancelled() == true
        if (canBeCancelled) {
            menuInflater.inflate(R.menu.menu_orders_order, menu)
            return true
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Only the cancel action is handled here. Every other item, including the back arrow, goes
        // to the base class.
        if (item.itemId == R.id.action_cancel) {
            presenter.cancelOrder()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * The same key is used for the saved-state flag and for the launch intent extra read in
         * onCreate. KEY_ORDER is used only for saved state.
         */
        private const val KEY_NOTES_VISIBILITY = "NotesVisibility"
        private const val KEY_ORDER = "Order"
    }
}
