/*
 * Renders one HomeNotificationItem into a card. bind copies the item's texts and colours onto
 * child views and hides each view whose content is empty. Child views are looked up by id on every
 * access, so a subclass layout only needs the same ids, and null-safe calls skip any view it
 * leaves out.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.visibleGone

/**
 * Home pager card for a notification item (an order schedule, order help, order progress): title,
 * status line, patient name, an action button and an end image, in the item's own colours.
 * Subclasses may give their own layout holding the same ids.
 */
open class OrderScheduleHomeView : BaseCardLayout {

    override fun getLayoutId(): Int = R.layout.view_order_schedule_home

    /**
     * Each getter calls findViewById on every read, so nothing is cached and a missing id yields
     * null instead of a crash.
     */
    val orderScheduleTitle: TextView? get() = findViewById(R.id.orderScheduleTitle)
    val orderScheduleStatus: TextView? get() = findViewById(R.id.orderScheduleStatus)
    val patientTextView: TextView? get() = findViewById(R.id.patientTextView)
    val orderScheduleActionButton: Button? get() = findViewById(R.id.orderScheduleActionButton)
    val orderScheduleImage: ImageView? get() = findViewById(R.id.orderScheduleImage)

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWidthMatchParent()
    }

    fun bind(item: HomeNotificationItem) {
        setCardBackgroundColor(item.backgroundColor)
        orderScheduleTitle?.text = item.title
        orderScheduleTitle?.setTextColor(item.titleColor)
        orderScheduleStatus?.text = item.subtitle
        orderScheduleStatus?.setTextColor(item.subtitleColor)
        orderScheduleStatus?.visibleGone(!item.subtitle.isNullOrEmpty())
        // Only HomeNotificationData items carry a name. For any other item the text becomes null,
        // and the view is hidden two lines below.
        patientTextView?.text = (item as? HomeNotificationData)?.name
        patientTextView?.setTextColor(item.subtitleColor)
        patientTextView?.visibleGone(!patientTextView?.text.isNullOrEmpty())
        orderScheduleActionButton?.apply {
            text = item.buttonText
            setTextColor(item.buttonTitleColor)
            setBackgroundColor(item.buttonBackgroundColor)
            visibleGone(!item.buttonText.isNullOrEmpty())
        }
        orderScheduleImage?.apply {
            // When drawableRes is null the old image stays set, but the view is hidden. A card
            // rebound to an item with no drawable therefore never shows the previous image.
            item.endDrawable.drawableRes?.let { setImageResource(it) }
            visibleGone(item.endDrawable.drawableRes != null)
        }
    }
}
