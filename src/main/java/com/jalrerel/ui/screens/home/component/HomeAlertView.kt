/*
 * Shows a flat, rounded alert card whose title, subtitle, start icon and end icon come from the
 * first entry of a ListItemResource. The view getters call findViewById on every access rather
 * than caching, and bind both restyles the card and fills it.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.widgets.ListItemResource

class HomeAlertView : BaseCardLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId() = R.layout.view_home_alert

    val imageStart: AppCompatImageView
        get() = findViewById(R.id.imageViewStart)

    val textTitle: AppCompatTextView
        get() = findViewById(R.id.textViewTitle)

    val textSubtitle: AppCompatTextView
        get() = findViewById(R.id.textViewSubTitle)

    val imageEnd: AppCompatImageView
        get() = findViewById(R.id.imageViewEnd)

    val cardViewRight: CardView
        get() = findViewById(R.id.cardViewRight)

    override fun defaultMargin() = 16

    /**
     * Styling is reapplied on every call. With a null resource or a null resourceFirst, only the
     * styling changes and the earlier text and images stay.
     */
    fun bind(resource: ListItemResource?) {
        cardElevation = 0f
        radius = toPixels(12)
        setWidthMatchParent()
        setCardBackground(R.color.colorBackground)
        setDefaultMargin()
        resource?.resourceFirst?.let { item ->
            setOnClickListener(item.clickListener)
            textTitle.text = item.value.value
            textSubtitle.text = item.valueEnd?.value
            // A missing start drawable leaves whatever image was shown before.
            item.start?.drawableRes?.let { id ->
                imageStart.setImageResource(id)
            }
            val imageEndResource = item.end?.drawableRes
            // setImageResource makes let return Unit, so the elvis branch runs only when the end
            // drawable id is null, and that hides the right card.
            imageEndResource?.let { id ->
                imageEnd.setImageResource(id)
            } ?: cardViewRight.gone()
        }
    }
}
