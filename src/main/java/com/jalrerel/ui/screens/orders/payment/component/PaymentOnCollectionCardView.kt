/*
 * Wraps a PaymentOnCollectionView in an elevated, rounded CardView that fills its parent's width.
 * The constructors create the inner view, and bind and deselect pass straight through to it.
 */
package com.jalrerel.ui.screens.orders.payment.component

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.toPixels

class PaymentOnCollectionCardView : CardView {
    /**
     * Public, so callers can reach inner methods that this wrapper does not forward, such as
     * bindSelect.
     */
    lateinit var paymentOnCollectionView: PaymentOnCollectionView

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        paymentOnCollectionView = PaymentOnCollectionView(context)
        setElevation(toPixels(4))
        setRadius(toPixels(10))
        addView(paymentOnCollectionView)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Called after addView, so the child already has layout params from this card when its
        // margin is set.
        paymentOnCollectionView.setMarginDp(4)
    }

    fun bind(onClickListener: OnClickListener, editable: Boolean) {
        paymentOnCollectionView.bind(onClickListener, editable)
    }

    fun deselect() {
        paymentOnCollectionView.deselect()
    }
}
