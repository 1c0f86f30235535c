/*
 * A vertical layout that shows the date of the next order and how many days remain until it. The
 * child views are looked up by id on every property access rather than held in fields. updateCycle
 * formats the DateTime as "dd MMM yyyy", builds the days label from the in_d_days string resource,
 * and hands both strings to updatedDate, which writes them into the date button and the days text.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.format
import com.jalrerel.ui.widgets.SelectableButton
import org.joda.time.DateTime

class OrderScheduleNextOrderView : BaseLinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        orientation = LinearLayout.VERTICAL
        setWidthMatchParent()
    }

    override fun getLayoutId() = R.layout.view_next_order_schedule

    val textViewOrderScheduleDate: SelectableButton get() = findViewById(R.id.textViewOrderScheduleDate)
    val textViewOrderScheduleDays: TextView get() = findViewById(R.id.textViewOrderScheduleDays)
    val textViewSetupNext: TextView get() = findViewById(R.id.textViewSetupNext)
    val textViewSetupDateInfo: TextView get() = findViewById(R.id.textViewSetupDateInfo)

    /**
     * The currentCycle value is only a format argument for the in_d_days resource. Callers pass a
     * day count here, so the name does not mean a cycle length.
     */
    fun updateCycle(nextCycleDate: DateTime, currentCycle: Int) {
        updatedDate(
            nextCycleDate.format("dd MMM yyyy"),
            context.getString(R.string.in_d_days, currentCycle)
        )
    }

    /**
     * Writes only the date and days texts and leaves the setup texts unchanged, so callers with
     * strings that are already formatted can call it directly.
     */
    fun updatedDate(date: String, inDays: String) {
        textViewOrderScheduleDate.text = date
        textViewOrderScheduleDays.text = inDays
    }
}
