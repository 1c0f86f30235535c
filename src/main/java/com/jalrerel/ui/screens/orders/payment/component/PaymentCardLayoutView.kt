/*
 * Shows a payment card inside an elevated, rounded Material card, with a lock-iconed "payment
 * method" title stacked above an inner PaymentCardView. The constructors build the whole view
 * tree, so the inner view exists before any bind call. The bind methods only pass data on to the
 * inner view, and differ in which view ends up receiving clicks.
 */
package com.jalrerel.ui.screens.orders.payment.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.jalrerel.R
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.toPixels

class PaymentCardLayoutView : MaterialCardView {
    /**
     * Created in initViews from both constructors, so it is always set before bindCardEdit or bind
     * can run.
     */
    private lateinit var paymentCardView: PaymentCardView

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // toPixels converts these sizes before they reach the card, which takes pixel values.
        setElevation(toPixels(4))
        setRadius(toPixels(10))
        setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        paymentCardView = PaymentCardView(context).apply {
            setMarginDp(8, 0, 8, 0)
        }
        // A vertical LinearLayout keeps the title above the card row, in the order the views are
        // added below.
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL

        val titleView = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            setTextAppearance(R.style.StyleDefaultTitle)
            // The lock icon sits at the end of the title text, and the other three drawable slots
            // are left empty.
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_lock, 0)
            setMarginDp(16, 8, 16, 0)
            text = context.getString(R.string.payment_method)
        }

        layout.addView(titleView)
        layout.addView(paymentCardView)
        addView(layout)
    }

    fun bindCardEdit(paymentCard: PaymentCard, clickListener: OnClickListener) {
        // Clicks on the inner card are forwarded to this view's own click listener
        paymentCardView.bindCardEdit(paymentCard) {
            performClick()
        }
        // Calling performClick on this view runs this listener with the outer view as its
        // argument, not the inner text view.
        setOnClickListener { clickListener.onClick(it) }
    }

    /**
     * This sets no click listener on the outer view, so the listener fires only from the inner
     * change-card text and receives that text view.
     */
    fun bind(paymentCard: PaymentCard, clickListener: OnClickListener) {
        paymentCardView.bind(paymentCard, clickListener)
    }
}
