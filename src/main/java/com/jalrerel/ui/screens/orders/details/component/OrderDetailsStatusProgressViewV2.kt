/*
 * Shows an order's progress as a five-step tracker (placed, pending approval, approved, ready,
 * completed), where each step is a circle image and a label, joined to the next step by a line
 * view. init binds these views from the layout given by getLayoutId, so it must run before
 * statusUpdate reads the lateinit fields. statusUpdate reads flags on the order and picks one
 * branch by status. The chosen branch tints finished steps through the setTicked overloads, marks
 * a failed step with setCrossed, and sets up the buttons and message views the caller passes in.
 * Last, it hides the ready and completed steps for orders that cannot be tracked.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.color
import com.jalrerel.extensions.colorString
import com.jalrerel.extensions.fromHtml
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.setVisibleGone
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivityPresenter
import com.jalrerel.utils.ViewUtils

/**
 * Display status of the order via UI
 */
class OrderDetailsStatusProgressViewV2 : BaseConstraintLayout {

    /**
     * Code-only constructor; the step views are bound in init, not here.
     */
    constructor(context: Context) : super(context)

    /**
     * Constructor used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Step labels, from first to last. They are tinted primary once a step is reached, and some
     * are relabelled by status.
     */
    private lateinit var textViewPlaced: TextView
    private lateinit var textViewPendingApproval: TextView
    private lateinit var textViewApproved: TextView
    private lateinit var textViewReady: TextView
    private lateinit var textViewCompleted: TextView

    /**
     * Step circles. A reached step gets the primary circle drawable, and a failed step gets the
     * rejected icon.
     */
    private lateinit var imageViewPlaced: ImageView
    private lateinit var imageViewPendingApproval: ImageView
    private lateinit var imageViewApproved: ImageView
    private lateinit var imageViewReady: ImageView
    private lateinit var imageViewCompleted: ImageView

    /**
     * Connectors between steps. There are four for five steps, and no line follows the completed
     * step.
     */
    private lateinit var viewLinePlaced: View
    private lateinit var viewLinePendingApproval: View
    private lateinit var viewLineApproved: View
    private lateinit var viewLineReady: View

    /**
     * Layout that init searches for every step view id listed below.
     */
    override fun getLayoutId() = R.layout.view_order_details_status_progress_v2

    /**
     * Binds every lateinit step view. Calling statusUpdate before this has run throws
     * UninitializedPropertyAccessException.
     */
    override fun init(context: Context) {
        super.init(context)
        // setWidthMatchParent runs after super.init so the tracker spans the width of its parent.
        setWidthMatchParent()

        textViewPlaced = findViewById(R.id.textViewPlaced)
        textViewPendingApproval = findViewById(R.id.textViewPendingApproval)
        textViewApproved = findViewById(R.id.textViewApproved)
        textViewReady = findViewById(R.id.textViewReady)
        textViewCompleted = findViewById(R.id.textViewCompleted)

        imageViewPlaced = findViewById(R.id.imageViewPlaced)
        imageViewPendingApproval = findViewById(R.id.imageViewPendingApproval)
        imageViewApproved = findViewById(R.id.imageViewApproved)
        imageViewReady = findViewById(R.id.imageViewReady)
        imageViewCompleted = findViewById(R.id.imageViewCompleted)

        viewLinePlaced = findViewById(R.id.viewLinePlaced)
        viewLinePendingApproval = findViewById(R.id.viewLinePendingApproval)
        viewLineApproved = findViewById(R.id.viewLineApproved)
        viewLineReady = findViewById(R.id.viewLineReady)
    }

    /**
     * POD is read only from the order. The processing, ready and declined branches use it to
     * choose POD-specific messages and buttons.
     */
    private fun isPod(orderStatus: OrderDetailsActivityPresenter.OrderStatus): Boolean {
        return orderStatus.order.isPODOrder()
    }

    /**
     * Note: this function contains all the UI Status. There are lot of combination happening with
     * different situations. Do not change unless you know full status properly about new order
     * **/
    fun statusUpdate(
            orderStatus: OrderDetailsActivityPresenter.OrderStatus,
            // PASSIVE ONLY // Call Pharmacy on Phone based on order sub state
            // NON PASSIVE // Call Pharmacy on Phone when it fails or during processing
            actionButton: Button,
            // PASSIVE ONLY // Once Pharmacy marked it ready, confirmed receipt or return
            // NON PASSIVE // Confirm Completion Of order when Ready
            receivedButton: Button,
            // Text respective to order status. where is next steps appear
            textViewOrderInfo: TextView,
            // Default Text appears when order status is processing. Click to open chat screen
            // PASSIVE ORDER //Ready for Click and collect or delivery Order states. Call Pharmacy
            textViewOrderSpecialMessageInBox: TextView,
            buttonSwitchToDelivery: Button?,
            // chat screen open button
            contactPharmacyClickListener: View.OnClickListener?,
            // Non Passive Rejected reason and order processing
            checkNotesClickListener: View.OnClickListener?,
            callPharmacyClickListener: View.OnClickListener?,
            canMessagePharmacy: Boolean
    ) {
        // These first lines run for every status before any branch. A delivery order labels the
        // ready step and the received button for delivery, and any other order uses collection
        // wording.
        textViewReady.setText(if (orderStatus.order.isDeliveryOrder) R.string.ready_for_delivery else R.string.ready_for_collection)
        receivedButton.setText(if (orderStatus.order.isDeliveryOrder) R.string.received else R.string.collected)
        // The whole tracker is passed to setVisibleGone, keyed on a requested or new order with no
        // OTC items. For example, a requested order with an OTC item gives false here.
        setVisibleGone((orderStatus.order.isRequested || orderStatus.order.isNew) && !orderStatus.order.hasOTC())
        // OTC-only orders replace the labels of the first three steps. The ready and completed
        // labels stay as set above.
        if (orderStatus.order.isOTCOnly) {
            textViewPlaced.setText(R.string.order_placed)
            textViewPendingApproval.setText(R.string.processing_order)
            textViewApproved.setText(R.string.order_approved)
        }

        // The branches are checked in this order, and only the first match runs. Statuses that
        // match none of them, or a declined order that is not POD, get only the common setup above
        // and the trackability rule at the end. Nothing here restores untinted colours or default
        // images, so ticks from an earlier call remain.
        if (orderStatus.order.isRequested) { // When order is initially requested
            setTicked(imageViewPlaced)
            setTicked(textViewPlaced)
            receivedButton.gone()
            textViewOrderSpecialMessageInBox.gone()
            // OTC-only orders get the placed message, and all others get the pharmacy-processing
            // details.
            textViewOrderInfo.setText(if (orderStatus.order.isOTCOnly) R.string.your_order_has_been_placed else R.string.pharmacy_processing_request_details)
        } else if (orderStatus.order.isProcessing) { // When order is initially processing
            // In processing, the placed and pending steps are reached, so only the line between
            // them is tinted.
            setTicked(imageViewPlaced, imageViewPendingApproval)
            setTicked(textViewPlaced, textViewPendingApproval)
            setTicked(viewLinePlaced)
            receivedButton.gone()
            textViewOrderSpecialMessageInBox.visible()
            ViewUtils.setVisibleGone(textViewOrderInfo)
            receivedButton.gone()
            textViewOrderInfo.setText(R.string.pending_approval_details)
            // The info text is kept only when the order has repeats, so this overrides the text
            // set just above.
            setVisibleGone(orderStatus.order.hasRepeats(), textViewOrderInfo)
            if (canMessagePharmacy) {
                val contactPharmacy = context.getString(R.string.contact_pharmacy)
                textViewOrderSpecialMessageInBox.setOnClickListener(contactPharmacyClickListener)
                // The format receives the primary colour as a string plus the contact label. The
                // result is parsed as HTML, so the label can render in that colour. Tapping the
                // box opens the contact listener.
                val underReviewMessage = context.getString(R.string.order_is_under_review_cant_cancel_for_any_questions, context.colorString(R.color.colorPrimary), contactPharmacy)
                textViewOrderSpecialMessageInBox.text = underReviewMessage.fromHtml()
            }
            // The later checks in this branch run in sequence and can overwrite what earlier ones
            // set. For example, a POD order that is GP-accepted gets the approved info text here,
            // and the special box is then hidden. The POD block below then sets the box text
            // again, and shows the box again only for a passive pharmacy POD order.
            if (orderStatus.order.isGpStatusAccepted) { // After it is accepted by Co-ordinator
                setTicked(imageViewPlaced, imageViewPendingApproval, imageViewApproved)
                setTicked(textViewPlaced, textViewPendingApproval, textViewApproved)
                textViewOrderInfo.setText(R.string.pharmacy_approved_order)
                textViewOrderSpecialMessageInBox.gone()
            }
            // Either rejected or ready-to-collect items relabel the approved step as partially
            // approved.
            if (orderStatus.order.hasRejectedItems() || orderStatus.order.hasReadyToCollectItems()) { // When order has any or all item has been accepted in processing state
                textViewApproved.setText(R.string.partially_approved)
            }
            if (orderStatus.order.hasReadyToCollectItems()) { // When items in order is ready to collect and marked it ready
                setTicked(imageViewPlaced, imageViewPendingApproval, imageViewApproved)
                setTicked(textViewPlaced, textViewPendingApproval, textViewApproved)
            }
            // The POD message overwrites any under-review text set above. The box keeps the
            // contact click listener if one was set.
            if (isPod(orderStatus)) {
                val podSentMessage = context.getString(R.string.your_order_sent_to_pod)
                textViewOrderSpecialMessageInBox.text = podSentMessage.fromHtml()
                if (orderStatus.order.isGpStatusAccepted) { // POD Order accepted
                    val podApprovedMessage = context.getString(R.string.pod_approved_order)
                    textViewOrderSpecialMessageInBox.text = podApprovedMessage.fromHtml()
                    setTicked(imageViewPlaced, imageViewPendingApproval, imageViewApproved)
                    setTicked(textViewPlaced, textViewPendingApproval, textViewApproved)
                    setTicked(viewLinePlaced, viewLinePendingApproval)
                    // Example: accepted with rejected items and the grace period still open shows
                    // a Check notes button. Once the grace period is over, the same order hides
                    // the button.
                    if (orderStatus.order.hasRejectedItems()) { // After / before Pod Approved, couple of items got Rejected
                        textViewApproved.setText(R.string.partially_approved)
                        actionButton.visible()
                        actionButton.setText(R.string.check_notes)
                        actionButton.setOnClickListener(checkNotesClickListener)
                        actionButton.isEnabled = true
                        if (orderStatus.order.isNotesGracePeriodOver) { // Notes grace period is over, hide the check notes button
                            setTicked(imageViewPlaced, imageViewPendingApproval, imageViewApproved)
                            setTicked(textViewPlaced, textViewPendingApproval, textViewApproved)
                            actionButton.gone()
                        }
                    } else {
                        // With no rejected items, the approved step reads GP approved even if
                        // ready-to-collect items set partially approved earlier.
                        textViewApproved.setText(R.string.gp_approved)
                        setTicked(imageViewPlaced, imageViewPendingApproval, imageViewApproved)
                        setTicked(textViewPlaced, textViewPendingApproval, textViewApproved)
                        actionButton.gone()
                    }
                    // Runs after the rejected-items checks, so a passive pharmacy POD order always
                    // ends with a visible Call pharmacy button, even if the button was hidden
                    // above.
                    if (orderStatus.order.isPassivePharmacyPODOrder) { // Passive pharmacy POD order
                        receivedButton.visible()
                        textViewOrderSpecialMessageInBox.visible()
                        actionButton.visible()
                        actionButton.setText(R.string.call_pharmacy)
                        actionButton.isEnabled = true
                        actionButton.setOnClickListener(callPharmacyClickListener)
                    }
                } else if (orderStatus.order.isGpStatusDeclined) { // After / before Pod Declined
                    val rejectedByCoordinatorMessage = context.getString(R.string.your_order_has_been_rejected_by_nhs_coordinator)
                    textViewOrderSpecialMessageInBox.text = rejectedByCoordinatorMessage.fromHtml()
                    actionButton.visible()
                    actionButton.setText(R.string.check_notes)
                    actionButton.setOnClickListener(checkNotesClickListener)
                    actionButton.isEnabled = true
                    textViewApproved.setText(R.string.declined)
                }
                // The colour follows isEnabled. This method sets isEnabled only to true, so a
                // button that was never enabled keeps whatever state it had before, and gets the
                // grey colour if disabled.
                actionButton.setBackgroundColor(context.color(if (actionButton.isEnabled) R.color.colorAccent else R.color.colorBrownGray))
            }
        } else if (orderStatus.order.isReady) { // Order Ready Status
            // Ready ticks the first four steps and the three lines between them. The completed
            // step and its line are left alone.
            setTicked(imageViewPlaced, imageViewPendingApproval, imageViewApproved, imageViewReady)
            setTicked(textViewPlaced, textViewPendingApproval, textViewApproved, textViewReady)
            setTicked(viewLinePlaced, viewLinePendingApproval, viewLineApproved)
            // Example: with no delivery-partner status and a collection that is null or marked
            // removed, the received button is shown. If a collection is present and not removed,
            // or a delivery partner status exists, the button is hidden.
            setVisibleGone(!orderStatus.deliveryPartnerStatus && (orderStatus.order.collection == null || orderStatus.order.collection?.isRemoved == true), receivedButton)
            // Precondition: buttonSwitchToDelivery must be non-null for a ready order, or the !!
            // throws NullPointerException.
            setVisibleGone(orderStatus.order.deliveryEligible(), buttonSwitchToDelivery!!)
            textViewOrderSpecialMessageInBox.gone()
            if (isPod(orderStatus)) {
                // A POD order that cannot be tracked gets the tracking-not-supported message and a
                // Call pharmacy button. A trackable one gets Contact pharmacy, but only when
                // messaging is allowed.
                if (!orderStatus.order.isTrackAble) {
                    textViewOrderSpecialMessageInBox.visible()
                    val trackingNotSupportedMessage = context.getString(R.string.your_pharmacy_not_support_order_tracking)
                    textViewOrderSpecialMessageInBox.text = trackingNotSupportedMessage.fromHtml()
                    actionButton.visible()
                    actionButton.setText(R.string.call_pharmacy)
                    actionButton.setOnClickListener(callPharmacyClickListener)
                } else {
                    if (orderStatus.order.isReady && canMessagePharmacy) {
                        actionButton.visible()
                        actionButton.setText(R.string.contact_pharmacy)
                        actionButton.setOnClickListener(contactPharmacyClickListener)
                    }
                }
            }
            textViewOrderInfo.setText(if (orderStatus.order.isDeliveryOrder) R.string.your_order_is_now_ready_delivery else R.string.your_order_is_now_ready_collection)
            // Passive pharmacy POD orders hide the ready info text that was just set.
            if (orderStatus.order.isPassivePharmacyPODOrder) {
                textViewOrderInfo.gone()
            }
        } else if (orderStatus.order.isDeclined && isPod(orderStatus)) { // POD order declined or cancelled
            // The listener is cleared so taps on the box do nothing here. The message text below
            // is only informational.
            textViewOrderSpecialMessageInBox.setOnClickListener(null)
            textViewOrderInfo.gone()
            // Declined by GP: the approved circle is first ticked and then crossed, and its label
            // stays untinted and reads declined.
            if (orderStatus.order.isGpStatusDeclined) {
                setTicked(imageViewPlaced, imageViewPendingApproval, imageViewApproved)
                setTicked(textViewPlaced, textViewPendingApproval)
                setCrossed(imageViewApproved)
                textViewApproved.setText(R.string.declined)
                actionButton.isEnabled = true
                val rejectedByCoordinatorMessage = context.getString(R.string.your_order_has_been_rejected_by_nhs_coordinator)
                textViewOrderSpecialMessageInBox.text = rejectedByCoordinatorMessage.fromHtml()
                actionButton.visible()
                textViewOrderSpecialMessageInBox.visible()
                actionButton.setText(R.string.check_notes)
                actionButton.setOnClickListener(checkNotesClickListener)
            } else {
                // Declined but not by GP, meaning the pharmacy cancelled: the ready circle is
                // crossed and relabelled cancelled, while the first three steps stay ticked.
                setTicked(imageViewPlaced, imageViewPendingApproval, imageViewApproved, imageViewReady)
                setTicked(textViewPlaced, textViewPendingApproval, textViewApproved)
                setCrossed(imageViewReady)
                textViewReady.setText(R.string.cancelled)
                val pharmacyRejectedMessage = context.getString(R.string.your_order_has_been_rejected_pharmacy)
                textViewOrderSpecialMessageInBox.text = pharmacyRejectedMessage.fromHtml()
                if (canMessagePharmacy) {
                    actionButton.visible()
                    actionButton.setText(R.string.contact_pharmacy)
                    actionButton.setOnClickListener(contactPharmacyClickListener)
                }
                textViewOrderSpecialMessageInBox.visible()
            }
        }
        // Runs after every branch. It hides the ready and completed steps and the line before them
        // when the order is not trackable, so a branch that ticked them has no visible effect.
        val trackAble = orderStatus.order.isTrackAble
        setVisibleGone(
                trackAble,
                textViewReady,
                textViewCompleted,
                imageViewReady,
                imageViewCompleted,
                viewLineReady
        )
    }

    /**
     * The rejected icon marks the step where the order stopped.
     */
    private fun setCrossed(vararg imageViews: ImageView) {
        imageViews.forEach { it.setImageResource(R.drawable.ic_rejected) }
    }

    /**
     * These overloads are chosen by the static type of the arguments. ImageView sets the circle
     * drawable, TextView tints the text, and View tints the background of a line. A field declared
     * with another type would therefore reach a different overload.
     */
    private fun setTicked(vararg imageViews: ImageView) {
        imageViews.forEach { it.setImageResource(R.drawable.shape_primary_color_circle) }
    }

    /**
     * Only the text colour changes; the label text set by statusUpdate is kept.
     */
    private fun setTicked(vararg textViews: TextView) {
        textViews.forEach { it.setTextColorRes(R.color.colorPrimary) }
    }

    /**
     * Connector lines show progress through their background colour.
     */
    private fun setTicked(vararg lineViews: View) {
        lineViews.forEach { it.setBackgroundResource(R.color.colorPrimary) }
    }
}
