/*
 * Card shown for a failed payment: bind puts the payment's failReason into the reason text and
 * hands the caller's listener to the update-payment text, so the host decides what updating the
 * payment does. The class is open, so it can be subclassed.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.Payment

open class PaymentFailedView : BaseCardLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private val textViewUpdatePayment: AppCompatTextView
        get() = findViewById(R.id.textViewUpdatePayment)!!
    private val textViewFailedReason: AppCompatTextView
        get() = findViewById(R.id.textViewFailedReason)!!

    private fun initViews() {
        setViews()
    }

    override fun getLayoutId() = R.layout.view_payment_failed

    fun bind(payment: Payment, onClickListener: View.OnClickListener) {
        // Each bind replaces any listener set by an earlier bind on this view.
        textViewUpdatePayment.setOnClickListener(onClickListener)
        textViewFailedReason.text = payment.failReason
    }
}
