/*
 * Card showing an opening-status text and, when a click listener is supplied, a tappable
 * opening-hours view. Both constructors run initViews, which inflates the layout, rounds the
 * corners and sets horizontal margins.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.*
import com.jalrerel.ui.screens.orders.details.component.OpeningHoursViewModel
import com.jalrerel.utils.ViewUtils

open class OpeningHoursView : BaseCardLayout {

    private val textViewOpeningStatus: TextView get() = findViewById<TextView>(R.id.textViewOpeningStatus)
    private val viewOpeningHour: TextView get() = findViewById<TextView>(R.id.viewOpeningHour)

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        setViews()
        // A corner radius of 8, converted by toPixels.
        setRadius(toPixels(8))
        // Start and end margins come from default_margin_padding; top and bottom are 0.
        ViewUtils.setMarginAll(this, R.dimen.default_margin_padding, 0, R.dimen.default_margin_padding, 0)
    }

    fun bind(viewModel: OpeningHoursViewModel) {
        textViewOpeningStatus.text = viewModel.openingHour
        // With a null listener nothing here changes, so viewOpeningHour keeps whatever visibility
        // and listener it had before.
        if (viewModel.clickListener != null) {
            viewOpeningHour.visible()
            viewOpeningHour.setOnClickListener(viewModel.clickListener)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_card_opeing_hours
    }
}
