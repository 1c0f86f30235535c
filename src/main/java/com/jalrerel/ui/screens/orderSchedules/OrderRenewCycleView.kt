/*
 * Inflates view_order_renew_cycle as a full-width vertical layout that holds a header and a
 * RadioGroup. updateRenewCycle finds a button by its tag, so the tags in the layout are the only
 * link between a cycle length and its button.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout

/**
 * Radio choice of the order cycle. Each button's tag holds its cycle length in days as text.
 */
class OrderRenewCycleView : BaseLinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        orientation = LinearLayout.VERTICAL
        setWidthMatchParent()
    }

    override fun getLayoutId() = R.layout.view_order_renew_cycle

    val orderCycleHeader: TextView get() = findViewById(R.id.orderCycleHeader)
    val orderRenewCycleRadioGroup: RadioGroup get() = findViewById(R.id.orderRenewCycleRadioGroup)

    /**
     * Checks the button of the given cycle. A cycle that no button holds, or null, leaves the
     * check as it is.
     */
    fun updateRenewCycle(cycle: Int?) {
        cycle ?: return
        // The tag is matched as the decimal string, so cycle 28 looks for a button tagged "28".
        orderRenewCycleRadioGroup.findViewWithTag<RadioButton>(cycle.toString())?.let {
            if (!it.isChecked) it.isChecked = true
        }
    }
}
