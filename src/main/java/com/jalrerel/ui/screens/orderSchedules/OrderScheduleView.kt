/*
 * Renders one order schedule as a card in a list. The generic bind accepts any list item and
 * passes only OrderSchedule instances on to the main bind. The main bind sets the action button,
 * the managed-by-pharmacy note, click listeners, cycle length, the medicines sub-card, the colours
 * and the highlighted next-order description. Child views are looked up on every access rather
 * than cached, and each use goes through a safe call, so a missing id is simply skipped.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.format
import com.jalrerel.extensions.futureDaysIncluding
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.html
import com.jalrerel.extensions.setBackgroundColorRes
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.span
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.orders.component.OrderMedicinesCardView
import com.jalrerel.ui.widgets.ButtonPrimary

/**
 * Card defaults come from the init block, and the per-schedule content comes from bind. Bind can
 * be called again on the same instance for another schedule.
 */
class OrderScheduleView(context: Context) : BaseCardLayout(context) {

    override fun getLayoutId() = R.layout.view_order_schedule

    /**
     * Runs once at construction. Bind may later replace the card background when the schedule
     * carries a parsable cardColor.
     */
    init {
        setWidthMatchParent()
        setMarginDp(16, 8, 16, 8)

        setCardBackgroundColor(context.getColor(R.color.lightBlueGreen1))
        cardElevation = toPixels(4)
        radius = toPixels(12)
    }

    /**
     * Each getter calls findViewById on every read. A view that is absent yields null.
     */
    private val medicinesCardView
        get() = findViewById<OrderMedicinesCardView>(R.id.medicinesCardView)
    private val orderScheduleNextOrderDate
        get() = findViewById<TextView>(R.id.orderScheduleNextOrderDate)
    private val viewDetailsTextView
        get() = findViewById<TextView>(R.id.viewDetailsTextView)
    private val orderScheduleActionButton
        get() = findViewById<ButtonPrimary>(R.id.orderScheduleActionButton)
    private val cycleTextView get() = findViewById<TextView>(R.id.cycleTextView)
    private val textManagedByPharmacy: AppCompatTextView?
        get() = findViewById(R.id.textManagedByPharmacy)

    /**
     * Null items and items that are not OrderSchedule are ignored, and the card keeps whatever it
     * showed before.
     */
    fun bind(
        item: Item?,
        detailsClickListener: ((OrderSchedule) -> Unit)? = null,
        primaryButtonClickListener: (OrderSchedule) -> Unit
    ) {
        (item as? OrderSchedule)?.let {
            bind(it, detailsClickListener, primaryButtonClickListener)
        }
    }

    fun bind(
        orderSchedule: OrderSchedule,
        detailsClickListener: ((OrderSchedule) -> Unit)?,
        primaryButtonClickListener: (OrderSchedule) -> Unit
    ) {
        // The button shows while the schedule still needs action. For example, an approved
        // schedule with retry, paused and orderNow all false hides it.
        orderScheduleActionButton?.visibleGone(!orderSchedule.isApproved || orderSchedule.retry || orderSchedule.isPaused || orderSchedule.orderNow)
        // A managed schedule overrides the decision above and always hides the button. It shows
        // the pharmacy note instead, falling back to a fixed phrase when the pharmacy or its name
        // is null.
        if (orderSchedule.managed) {
            textManagedByPharmacy?.text =
                context.getString(
                    R.string.your_orders_managed_by_pharmacy,
                    orderSchedule.pharmacy?.pharmacyName ?: "your pharmacy"
                )
            textManagedByPharmacy?.visibleGone()
            orderScheduleActionButton?.gone()
        } else {
            textManagedByPharmacy?.gone()
        }

        orderScheduleActionButton?.setOnClickListener {
            primaryButtonClickListener(orderSchedule)
        }

        // This must run after the visibility decisions above. The date text gets no top padding
        // when the button is visible, and 16 dp otherwise.
        val paddingTop = if (orderScheduleActionButton?.visibility == View.VISIBLE) 0 else 16

        orderScheduleNextOrderDate?.setPaddingDp(
            left = 16,
            top = paddingTop,
            right = 16,
            bottom = 16
        )

        // The link and the whole card both open the details. If detailsClickListener is null,
        // these taps do nothing.
        viewDetailsTextView?.clickTextEffect(R.color.linkBlue)
        viewDetailsTextView?.setOnClickListener {
            detailsClickListener?.invoke(orderSchedule)
        }

        setOnClickListener {
            detailsClickListener?.invoke(orderSchedule)
        }

        // A null cycleLength clears the text rather than leaving the previous value.
        cycleTextView?.text = orderSchedule.cycleLength?.toString()

        // TODO: check if we need to pass actual remedies to archivedRemedies
        medicinesCardView?.bindOrderItems(
            orderItems = orderSchedule.remedies,
            activeOrderItems = false,
            showManyDoseInfo = false,
            hideRemedyOrderTypesInfo = false,
        )

        // Taps on the medicines sub-card are forwarded to this card's own click listener, so they
        // open the details too.
        medicinesCardView?.setOnClickListener {
            performClick()
        }

        // Color.parseColor throws on strings it cannot read. runCatching catches this, and only
        // the medicines card is then reset to the default resource. When cardColor is null, the
        // same default is applied.
        orderSchedule.cardColor?.let { orderColor ->
            runCatching {
                val color = Color.parseColor(orderColor)
                setCardBackgroundColor(color)
                medicinesCardView?.setBackgroundColor(color)
            }.onFailure {
                // set default color if there is an error parsing
                medicinesCardView?.setBackgroundColorRes(R.color.lightBlueGreen1)
            }
        } ?: medicinesCardView?.setBackgroundColorRes(R.color.lightBlueGreen1)

        // The server-provided label wins, and the generic approve text is used only when it is
        // null.
        orderScheduleActionButton?.text =
            orderSchedule.cardButtonText
                ?: context.getString(R.string.approve_this_order)

        val futureDays = orderSchedule.comingOrderDate?.futureDaysIncluding()
        val formattedDate = orderSchedule.comingOrderDate?.format("dd MMM yyyy")
        // Server HTML is preferred. Otherwise the description is built from the day count and the
        // date formatted as dd MMM yyyy.
        val text = orderSchedule.cardDescriptionText?.html()
            ?: context.getString(
                R.string.next_order_will_be_requested_in_days_date_if_you_approve,
                futureDays,
                formattedDate
            ).html()

        // highlight from the first digit up to the last closing bracket
        val digitStartIndex = text.indexOfFirst { it.isDigit() }
        // The span covers the first digit through the last ')'. For example, in "requested in 3
        // days (on the date)" it runs from "3" to just past the closing bracket.
        val digitEndIndex = text.indexOfLast { it == ')' } + 1

        orderScheduleNextOrderDate?.span(
            text,
            start = digitStartIndex,
            end = digitEndIndex,
            spanTextColor = R.color.dark,
            bold = true
        )

    }
}
