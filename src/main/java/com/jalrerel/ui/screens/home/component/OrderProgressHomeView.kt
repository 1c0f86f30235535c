/*
 * Shows an order's progress as a white, elevated card that uses view_order_progress_home. bind
 * maps an OrderProgressItem into HomeNotificationData for the shared title and description fields,
 * then fills the progress bar and the percentage text.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.data.api.model.response.OrderProgressItem
import com.jalrerel.extensions.setHeightMatchParent
import com.jalrerel.extensions.setMargin
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.widgets.ResourceDrawable
import com.jalrerel.utils.DisplayMetricsUtils

class OrderProgressHomeView(context: Context) : OrderScheduleHomeView(context) {

    override fun getLayoutId(): Int = R.layout.view_order_progress_home
    private val textViewProgress: TextView? get() = findViewById(R.id.textViewProgress)
    /**
     * Declared non-null, so the layout must contain R.id.progressBar or this getter throws.
     */
    private val progressBar: ProgressBar get() = findViewById(R.id.progressBar)

    init {
        setWidthMatchParent()
        setHeightMatchParent()

        val marginH = DisplayMetricsUtils.convertDpToPixel(8)
        // The vertical margin is half the horizontal, so 8 dp gives 4 dp above and below.
        val marginV = marginH / 2
        this.setMargin(marginH, marginV, marginH, marginV)

        this.setCardBackgroundColor(context.getColor(R.color.white))
        this.setCardElevation(4f)
        this.setRadius(toPixels(12))
    }

    fun bind(orderProgressItem: OrderProgressItem) {
        val data = HomeNotificationData(
            title = orderProgressItem.title,
            description = orderProgressItem.description,
            titleColor = "#042D1B",
            icon = ResourceDrawable(orderProgressItem.icon)
        )

        this.bind(data)
        textViewProgress?.setTextColor(data.titleColor)
        progressBar.progress = orderProgressItem.progress
        // One progress value drives both the bar and the text; 40 sets the bar to 40 and puts 40
        // into _d_complete.
        textViewProgress?.text = context.getString(R.string._d_complete, orderProgressItem.progress)
    }
}
