/*
 * Shows an estimated or actual delivery time on a card, and turns the card orange with an extra
 * notice when an order that is not yet ready is past its expected end. The string overloads set
 * the text and a light blue-green background. The DateTime path builds the text through
 * expectedBinding, then works out the warning and sets the final background, title and notice
 * visibility. Callers coming from a DeliveryTime or an OrderSLA land in that DateTime path.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.DeliveryTime
import com.jalrerel.extensions.expectedBinding
import com.jalrerel.ui.screens.orders.details.OrderSLA

import org.joda.time.DateTime

open class EstimatedDeliveryView : BaseCardLayout {

    /**
     * Looked up on every read, unlike textViewOrderTakeLonger, which is looked up once in
     * initViews and may stay null if the layout lacks it.
     */
    private val textViewDeliveryTime: AppCompatTextView
        get() = findViewById(R.id.textViewDeliveryTime)

    private val viewTitle: AppCompatTextView
        get() = findViewById(R.id.viewTitle)

    private var textViewOrderTakeLonger: TextView? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        setViews()
        textViewOrderTakeLonger = findViewById(R.id.textViewOrderTakeLonger)
    }

    override fun getLayoutId() = R.layout.view_estimated_delivery


    fun bind(deliveryTime: String) {
        textViewDeliveryTime.text = deliveryTime
        setCardBackground(R.color.lightBlueGreen)
    }

    open fun bind(deliveryTime: EstimatedDeliveryViewModel) {
        bind(deliveryTime.estimatedDelivery)
        viewTitle.text = context.getString(R.string.expected_time)
        setCardBackground(R.color.lightBlueGreen)
    }

    open fun bindDeliveryTime(deliveryTime: String) {
        bind(deliveryTime)
        viewTitle.text = context.getString(R.string.delivery_time)
        setCardBackground(R.color.lightBlueGreen)
    }

    open fun bindDeliveryTime(deliveryTime: DeliveryTime, isReady: Boolean = false) {
        // Always asks for the time to be included, while bindSLA passes isOTCCollection as the
        // withTime flag.
        bind(deliveryTime.startTime, deliveryTime.endTime, isReady, true)
    }

    open fun bindSLA(sla: OrderSLA, isReady: Boolean = false, isOTCCollection: Boolean) {
        bind(sla.period?.start, sla.period?.end, isReady, isOTCCollection)
    }

    fun bind(start: DateTime?, end: DateTime?, isReady: Boolean, withTime: Boolean) {
        // With no end, the start serves as the deadline; for example, start 10:00, end null, not
        // ready and now 11:00 gives a warning.
        val endTime: DateTime? = end ?: start

        // A missing time counts as already passed
        val showWarning: Boolean = (!isReady) && ((endTime?.millis ?: 0L) < DateTime.now().millis)
        bind(start.expectedBinding(end, withTime))
        // Must run after the string bind, which always sets the blue-green background, because
        // this call decides the final color.
        bind(showWarning)
    }

    private fun bind(showWarning: Boolean = false) {
        viewTitle.text = context.getString(R.string.expected_time)
        if (showWarning)
            setCardBackground(R.color.orangeLight)
        else
            setCardBackground(R.color.lightBlueGreen)
        textViewOrderTakeLonger?.visibility = if (showWarning) View.VISIBLE else View.GONE
    }


}
