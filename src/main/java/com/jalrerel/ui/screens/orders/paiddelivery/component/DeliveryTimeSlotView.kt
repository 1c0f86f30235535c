/*
 * Row view for one delivery time slot. init looks up its selectable button, and bind copies the
 * slot's delivery time text and the model's selected state onto it.
 */
package com.jalrerel.ui.screens.orders.paiddelivery.component

import android.content.Context
import android.util.AttributeSet
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.ui.widgets.SelectableButton

class DeliveryTimeSlotView : BaseConstraintLayout {

    /**
     * Stays null until init runs; until then bind changes nothing.
     */
    var textViewTimeSlot: SelectableButton? = null

    override fun getLayoutId(): Int {
        return R.layout.view_delivery_timeslot
    }

    /**
     * Both constructors stretch the row to the parent's width.
     */
    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        setWidthMatchParent()
    }

    override fun init(context: Context) {
        super.init(context)
        textViewTimeSlot = findViewById(R.id.textViewTimeSlot)
    }

    fun bind(model: DeliveryTimeSlotViewModel) {
        textViewTimeSlot?.text = model.timeSlot.deliveryTime()
        textViewTimeSlot?.isChecked = model.isSelected
    }
}
