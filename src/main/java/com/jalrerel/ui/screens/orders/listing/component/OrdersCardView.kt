/*
 * Renders one order as a list card. The four-argument bind fills the total, the pharmacy name, the
 * item counts, the order type, the status, payment, delivery time, rating and the single action
 * button from the Order's state. The nine-argument bind calls it first, then adds the chat icon
 * and badge and the delivery-slot and feedback listeners. On every bind the action button is
 * hidden and its listener cleared before the status branches decide whether to show it, so no
 * action carries over from an earlier bind. init sets the corner radius, elevation, width and
 * margin.
 */
package com.jalrerel.ui.screens.orders.listing.component

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.extensions.color
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setVisibleGone
import com.jalrerel.extensions.tint
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.extensions.toDateString
import com.jalrerel.extensions.toPound
import com.jalrerel.ui.screens.orders.component.EstimatedDeliveryView
import com.jalrerel.ui.screens.orders.component.EstimatedDeliveryViewModel
import com.jalrerel.ui.screens.orders.component.StatusView
import com.jalrerel.ui.widgets.ButtonDescriptive

class OrdersCardView(context: Context) : BaseCardLayout(context) {

    private val imageViewOrderType: ImageView = findViewById(R.id.imageViewOrderType)
    private val textViewOrderType: AppCompatTextView = findViewById(R.id.textViewOrderType)
    private val imageViewChat: ImageView = findViewById(R.id.imageViewChat)
    private val textViewChatCount: TextView = findViewById(R.id.textViewChatCount)
    private val textViewStatus: AppCompatTextView = findViewById(R.id.textViewStatus)
    private val textOrderUpdatedTime: AppCompatTextView = findViewById(R.id.textOrderUpdatedTime)
    private val imageViewDependent: ImageView = findViewById(R.id.imageViewDependent)
    private val actionButton: TextView = findViewById(R.id.actionButton)
    private val layoutPaymentStatus: StatusView = findViewById(R.id.layoutPaymentStatus)
    private val imageFlagged: ImageView = findViewById(R.id.imageFlagged)
    private val textChooseDeliverySlot: TextView = findViewById(R.id.textChooseDeliverySlot)
    private val layoutChooseDeliverySlot: RelativeLayout =
        findViewById(R.id.layoutChooseDeliverySlot)
    private val layoutDeliveryTime: EstimatedDeliveryView = findViewById(R.id.layoutDeliveryTime)
    private val layoutRating: LinearLayout = findViewById(R.id.layoutRating)
    private val textViewGiveFeedback: TextView = findViewById(R.id.textViewGiveFeedback)
    private val ratingBar: AppCompatRatingBar = findViewById(R.id.ratingBar)
    private val textViewTotal: TextView = findViewById(R.id.textViewTotal)
    private val textViewPharmacyName: TextView = findViewById(R.id.textViewPharmacyName)
    private val textViewPrescriptionCount: TextView = findViewById(R.id.textViewPrescriptionCount)
    private val textViewShopItemsCount: TextView = findViewById(R.id.textViewShopItemsCount)

    // Looked up on every access rather than cached
    private val buttonOrderHelpRunningLate: ButtonDescriptive
        get() = findViewById(R.id.buttonOrderHelpRunningLate)


    /**
     * Entry point for callers that have chat, delivery-slot and feedback callbacks. It delegates
     * the shared fields to the shorter bind, then layers chat state on top.
     */
    fun bind(
        order: Order,
        onChatMessageClickListener: OnClickListener?,
        onContactPharmacyClickListener: OnClickListener?,
        onCallPharmacyClickListener: OnClickListener?,
        onCheckNotesClickListener: OnClickListener?,
        onChooseDeliveryTimeClickListener: OnClickListener?,
        onFeedbackClickListener: OnClickListener?,
        messageCount: Int,
        chatVisibility: Boolean
    ) {
        bind(
            order,
            onContactPharmacyClickListener,
            onCallPharmacyClickListener,
            onCheckNotesClickListener
        )

        imageViewChat.setOnClickListener(onChatMessageClickListener)
        textViewChatCount.text = messageCount.toString()
        // The count badge needs all four conditions. For example, messageCount 3 on a history
        // order hides the badge, while the chat icon below still depends only on chatVisibility
        // and order.chatVisibility().
        textViewChatCount.visibleGone(
            chatVisibility &&
                    messageCount > 0 &&
                    !order.isOTCOnly() && !order.isHistory()
        )
        setVisibleGone(chatVisibility && order.chatVisibility(), imageViewChat)
        textChooseDeliverySlot.setOnClickListener(onChooseDeliveryTimeClickListener)
        textViewGiveFeedback.setOnClickListener(onFeedbackClickListener)
    }

    fun bind(
        order: Order,
        onContactPharmacyClickListener: OnClickListener?,
        onCallPharmacyClickListener: OnClickListener?,
        onCheckNotesClickListener: OnClickListener?
    ) {
        // A formatted pound amount appears only when the order has a payment and a positive total.
        // A zero total, or no payment at all, shows the literal "Exempted".
        textViewTotal.text =
            if (order.hasPayment() && order.totalPrice > 0) order.totalPrice.toPound() else "Exempted"
        textViewPharmacyName.text = order.pharmacyName
        textViewPharmacyName.visibleGone()
        textViewPrescriptionCount.visibleGone(order.hasRepeats())
        textViewShopItemsCount.visibleGone(order.hasOTC())
        // The count is passed twice: the first picks the plural form and the second fills the
        // format argument. A null repeat or null remedies list counts as 0, e.g. 2 remedies
        // selects the plural form for 2 and prints 2.
        textViewPrescriptionCount.text = resources.getQuantityString(
            R.plurals.prescription_items,
            order.repeat?.remedies?.size ?: 0,
            order.repeat?.remedies?.size ?: 0
        )
        textViewShopItemsCount.text = resources.getQuantityString(
            R.plurals.pharmacy_shop_items,
            order.otcProducts?.size ?: 0,
            order.otcProducts?.size ?: 0
        )
        imageViewOrderType.setImageResource(order.orderTypeIcon())
        textViewOrderType.setText(order.orderTypeName())
        imageViewDependent.visibleGone(order.isDependentOrder())
        // The suffix is appended after setText, so it follows the type name after a single space.
        if (order.isDependentOrder()) {
            textViewOrderType.append(" ")
            textViewOrderType.append(context.getString(R.string.for_a_dependent))
        }

        // Read once here and used only in the processing branch, to send orders with rejected
        // items to "check notes".
        val reject = order.hasRejectedItems()
        // This status text can be replaced further down by R.string.declined when a non-history,
        // not-done POD order is declined.
        if (order.isHistory())
            textViewStatus.setText(order.orderHistoryStatus())
        else
            textViewStatus.setText(order.orderStatusText())

        layoutPaymentStatus.visibleGone(order.hasPaymentStatus() && !order.isHistory())
        layoutChooseDeliverySlot.visibleGone(order.shouldPromptDeliveryTimeSlot())
        // Bound whenever a payment status exists, even for history orders, where the layout above
        // is hidden. Text is red when payment was rejected and disabled_dark otherwise.
        if (order.hasPaymentStatus()) {
            layoutPaymentStatus.bind(
                order.paymentStatus(),
                if (order.paymentRejected()) R.color.red else R.color.disabled_dark
            )
        }

        layoutDeliveryTime.visibleGone(
            order.hasPaidDelivery() && order.hasDeliveryTimeSlots() && !order.isHistory()
        )
        // The time slot is cast to EstimatedDeliveryViewModel. A null slot skips the bind, leaving
        // whatever the view held before.
        if (order.hasPaidDelivery() && order.hasDeliveryTimeSlots()) {
            order.delivery.timeSlot?.let {
                layoutDeliveryTime.bind(it as EstimatedDeliveryViewModel)
            }
        }

        setVisibleGone(order.isFlagged(), imageFlagged)

        layoutRating.visibleGone(order.isDone())
        // The star rating and the feedback prompt are mutually exclusive: a null rating shows the
        // prompt. ratingBar.rating is set from getRating() even while the bar is hidden.
        if (order.isDone()) {
            ratingBar.visibleGone(order.rating != null)
            textViewGiveFeedback.visibleGone(order.rating == null)
            ratingBar.rating = order.getRating()
        }

        // Reset before any branch, so the button stays hidden with no listener unless a branch
        // below calls showAction.
        actionButton.gone()
        actionButton.setOnClickListener(null)

        textOrderUpdatedTime.text = order.timestamp.toDateString()

        // Declined history orders are greyed out. Non-history orders get the primary colour, and
        // history orders that were not declined are left with the tint they already had.
        if (order.isHistory()) {
            actionButton.gone()
            if (order.isDeclined()) {
                imageViewOrderType.tint(R.color.disabled)
                textViewOrderType.setTextColor(context.color(R.color.disabled))
            }
        } else {
            imageViewOrderType.tint(R.color.colorPrimary)
            textViewOrderType.setTextColor(context.color(R.color.colorPrimary))
        }

        // Only orders that are not done and are POD orders (passive or active) can show an action.
        // Processing orders with rejected items or a declined GP status get "check notes".
        // Processing orders with an accepted GP status get "call pharmacy" only when passive, so
        // active ones stay without a button. Declined orders get "check notes" plus the declined
        // status. Ready orders go to pharmacyAction.
        if (!order.isDone()) {
            actionButton.gone()

            if (order.isPassivePharmacyPODOrder() || order.isActivePharmacyPODOrder()) {
                when {
                    order.isProcessing() -> {
                        if (reject || order.isGpStatusDeclined())
                            declinedAction(onCheckNotesClickListener)
                        else if (order.isGpStatusAccepted()) {
                            if (order.isPassivePharmacyPODOrder()) {
                                showAction()
                                actionButton.setText(R.string.call_pharmacy)
                                actionButton.setOnClickListener(onCallPharmacyClickListener)
                            }
                        }
                    }

                    order.isDeclined() -> {
                        declinedAction(onCheckNotesClickListener)
                        textViewStatus.setText(R.string.declined)
                    }

                    order.isReady() -> {
                        pharmacyAction(
                            order,
                            onContactPharmacyClickListener,
                            onCallPharmacyClickListener
                        )
                    }
                }
            }
        }
        // The running-late button appears only when the order is late and SLA is enabled;
        // otherwise it is hidden.
        if (order.isRunningLate() && order.slaEnabled) {
            buttonOrderHelpRunningLate.visible()
            buttonOrderHelpRunningLate.setText(R.string.order_running_late)
            buttonOrderHelpRunningLate.setDescription(R.string.contact_your_pharmacy)
            buttonOrderHelpRunningLate.orderButton()

        } else {
            buttonOrderHelpRunningLate.gone()
        }

    }

    /**
     * Only reached for ready POD orders. Active ones get "contact pharmacy"; the else branch
     * therefore covers passive ones, which get "call pharmacy".
     */
    private fun pharmacyAction(
        order: Order,
        onContactPharmacyClickListener: OnClickListener?,
        onCallPharmacyClickListener: OnClickListener?
    ) {
        showAction()
        when {
            order.isActivePharmacyPODOrder() -> {
                actionButton.setText(R.string.contact_pharmacy)
                actionButton.setOnClickListener(onContactPharmacyClickListener)
            }

            else -> {
                actionButton.setText(R.string.call_pharmacy)
                actionButton.setOnClickListener(onCallPharmacyClickListener)
            }
        }
    }

    /**
     * Enables and reveals the button. Callers set its text and listener afterwards.
     */
    private fun showAction() {
        actionButton.isEnabled = true
        actionButton.visible()
    }

    /**
     * Re-tints the type icon and text with the primary colour, overriding the grey applied earlier
     * to declined history orders, then routes the button to the notes callback.
     */
    private fun declinedAction(onCheckNotesClickListener: OnClickListener?) {
        showAction()
        imageViewOrderType.tint(R.color.colorPrimary)
        textViewOrderType.setTextColor(context.color(R.color.colorPrimary))
        actionButton.setText(R.string.check_notes)
        actionButton.setOnClickListener(onCheckNotesClickListener)
    }

    override fun getLayoutId(): Int = R.layout.view_orders_card_doc

    override fun init(context: Context) {
        super.init(context)

        // The radius is 8 converted through toPixels, while elevation is a raw 8f with no
        // conversion.
        radius = toPixels(8)
        cardElevation = 8f
        setWidthMatchParent()
        setWidthMatchParent()
        setMarginDp(8)
    }

}
