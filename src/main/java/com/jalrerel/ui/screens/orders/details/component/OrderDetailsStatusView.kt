/*
 * Shows the status header of one order on a rounded card: creation date, order type, and then
 * either a summary of a finished order or a live progress view. The constructors size and style
 * the card and look up each child view once. bind then takes one of two paths. The finished path
 * writes its own texts and a tick or cross icon. The active path shows the progress view and
 * passes it the buttons, text views and listeners through statusUpdate.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.color
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.setVisibleGone
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivityPresenter
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.ViewUtils

class OrderDetailsStatusView : BaseCardLayout {

    lateinit var imageViewOrderType: ImageView
    lateinit var textViewOrderType: TextView
    lateinit var statusProgressView: OrderDetailsStatusProgressViewV2
    lateinit var textViewOrderInfo: TextView
    lateinit var buttonOrderReceived: Button
    lateinit var textViewOrderSpecialMessageInBox: TextView
    lateinit var textViewCompleteStatus: AppCompatTextView
    lateinit var imageViewDependent: ImageView
    lateinit var textViewOrderCreated: TextView
    lateinit var buttonSwitchToDelivery: Button
    lateinit var actionButton: Button

    var ordersCount: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Called from both constructors, so the child lookups below require the layout named by
     * getLayoutId to already be inflated into this card.
     */
    private fun init() {
        setWidthMatchParent()
        cardElevation = 0f
        setMarginAll(
            R.dimen.default_margin_padding,
            0,
            R.dimen.default_margin_padding,
            0
        )
        // The card radius is in pixels, so the 5dp value is converted for the screen density
        // first.
        radius = DisplayMetricsUtils.convertDpToPixel(5f)
        imageViewOrderType = findViewById(R.id.imageViewOrderType)
        textViewOrderType = findViewById(R.id.textViewOrderType)
        statusProgressView = findViewById(R.id.statusProgressView)
        textViewOrderInfo = findViewById(R.id.textViewOrderInfo)
        buttonOrderReceived = findViewById(R.id.buttonOrderReceived)
        textViewOrderSpecialMessageInBox = findViewById(R.id.textViewOrderSpecialMessageInBox)
        textViewCompleteStatus = findViewById(R.id.textViewCompleteStatus)
        imageViewDependent = findViewById(R.id.imageViewDependent)
        actionButton = findViewById(R.id.actionButton)
        textViewOrderCreated = findViewById(R.id.textViewOrderCreated)
        buttonSwitchToDelivery = findViewById(R.id.buttonSwitchToDelivery)
    }

    /**
     * bind may run again on the same view, so each path sets the visibility of every view it
     * relies on instead of assuming the layout's defaults. The listeners may be null.
     */
    fun bind(
        orderStatus: OrderDetailsActivityPresenter.OrderStatus,
        onReceivedClickListener: View.OnClickListener?,
        onContactPharmacyListener: View.OnClickListener?,
        onCheckNotesClickListener: View.OnClickListener?,
        onCallPharmacyListener: View.OnClickListener?,
        onSwitchToDeliveryClickListener: View.OnClickListener?,
        canMessagePharmacy: Boolean
    ) {
        textViewOrderCreated.text = context.getString(
            R.string.order_s,
            TimeUtils.asOrderDate(orderStatus.order.dateCreated)
        )

        buttonOrderReceived.setOnClickListener(onReceivedClickListener)
        // Drops any click listener left on the message box from an earlier bind before either path
        // fills it.
        textViewOrderSpecialMessageInBox.setOnClickListener(null)
        imageViewOrderType.setImageResource(orderStatus.order.orderTypeIcon())
        textViewOrderType.setText(orderStatus.order.orderTypeName())
        buttonSwitchToDelivery.setOnClickListener(onSwitchToDeliveryClickListener)
        ViewUtils.setVisibleGone(imageViewDependent, orderStatus.order.isDependentOrder())

        // This runs after setText on the type name, so the dependent suffix is appended to the
        // current name and not wiped out.
        if (orderStatus.order.isDependentOrder()) {
            textViewOrderType.append(" ")
            textViewOrderType.append(context.getString(R.string.for_a_dependent))
        }

        // Only finished history orders take the summary path. For example, a history order that is
        // POD and not done fails both inner checks, so it falls through to the progress view
        // below.
        if (orderStatus.order.isHistory() && (orderStatus.order.isDone() || orderStatus.order.isPODOrder().not())) {
            // Hides the progress widgets, which may have been shown by a previous bind of an
            // active order.
            setVisibleGone(false, buttonOrderReceived, buttonSwitchToDelivery, textViewOrderInfo, statusProgressView)
            setVisibleGone(true, textViewCompleteStatus, textViewOrderSpecialMessageInBox)
            when {
                // Within this branch, a history order that is not done is always shown as
                // cancelled.
                orderStatus.order.isDone() -> {
                    if (orderStatus.order.isDeliveryOrder()) {
                        textViewCompleteStatus.text = context.getString(R.string.dispatched)
                        textViewOrderSpecialMessageInBox.text =
                            context.getString(R.string.your_order_was_delivered)
                        // The address is added only when present, so a null or empty address
                        // leaves just the base sentence.
                        if (orderStatus.order.deliveryAddress().isNullOrEmpty().not()) {
                            textViewOrderSpecialMessageInBox.append(
                                " ${context.getString(R.string.to)}${orderStatus.order.deliveryAddress()}"
                            )
                        }
                    } else {
                        textViewCompleteStatus.text = context.getString(R.string.completed)
                        textViewOrderSpecialMessageInBox.text =
                            context.getString(R.string.your_order_was_collected)
                        if (orderStatus.order.pharmacyAddress().isNullOrEmpty().not()) {
                            textViewOrderSpecialMessageInBox.append(" ${context.getString(R.string.from)} ${orderStatus.order.pharmacyAddress()}")
                        }
                    }

                    // Puts the completion date on its own line under the delivered or collected
                    // sentence.
                    textViewOrderSpecialMessageInBox.append("\n")
                    textViewOrderSpecialMessageInBox.append(
                        context.getString(
                            R.string.on_,
                            TimeUtils.toLocalDateFormat(orderStatus.order.timestamp)
                        ).trimIndent()
                    )
                    textViewCompleteStatus.setTextColor(context.color(R.color.colorPrimary))
                    // The tick drawable goes in the bottom slot of the relative compound
                    // drawables, below the status text.
                    textViewCompleteStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        ContextCompat.getDrawable(context, R.drawable.shape_primary_circle_tick)
                    )
                }

                else -> {
                    // The checks run in order. Cancellation by the current user wins over a
                    // surgery decline, and any other cancellation is attributed to the pharmacy.
                    if (orderStatus.order.isCancelledByMe(orderStatus.userId)) {
                        textViewOrderSpecialMessageInBox.text = "You cancelled this order at "
                    } else if (orderStatus.order.isGpStatusDeclined()) {
                        textViewOrderSpecialMessageInBox.text =
                            "Your order was cancelled by Surgery at "
                    } else {
                        textViewOrderSpecialMessageInBox.text =
                            "Your order was cancelled by Pharmacy at "
                    }
                    // The time is appended to whichever sentence was chosen, each of which ends
                    // with "at ".
                    textViewOrderSpecialMessageInBox.append(
                        TimeUtils.toLocalTimeDateFormat(orderStatus.order.timestamp)
                    )
                    textViewCompleteStatus.text = context.getString(R.string.cancelled)
                    textViewCompleteStatus.setTextColor(context.color(R.color.textColorPrimary))
                    textViewCompleteStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        ContextCompat.getDrawable(context, R.drawable.ic_close_circle_filled)
                    )
                }
            }
        } else {
            // In the active path, the progress view and the views passed to it below take the
            // place of the status label.
            textViewCompleteStatus.gone()
            setVisibleGone(true, statusProgressView, textViewOrderInfo)
            // The progress view receives the buttons, text views and listeners and handles them
            // itself. The received and switch-to-delivery listeners set earlier in bind still stay
            // attached.
            statusProgressView.statusUpdate(
                orderStatus,
                actionButton,
                buttonOrderReceived,
                textViewOrderInfo,
                textViewOrderSpecialMessageInBox,
                buttonSwitchToDelivery,
                onContactPharmacyListener,
                onCheckNotesClickListener,
                onCallPharmacyListener,
                canMessagePharmacy
            )
        }
    }

    /**
     * Names the layout whose ids init looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.view_order_details_status
    }
}
