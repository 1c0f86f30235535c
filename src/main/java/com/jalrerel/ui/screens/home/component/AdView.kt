/*
 * Card view that shows one ad with title, body, banner image and an action button, styled once at
 * construction and filled by bind. Views are found lazily, so each lookup first happens when bind
 * or a caller reads the property. Taps on the card and on its button both go to the ad's own click
 * handling.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.ads.Ad
import com.jalrerel.extensions.color
import com.jalrerel.extensions.loadImage
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.ui.widgets.ButtonPrimary

class AdView : BaseCardLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_ad
    }

    val textViewTitle: TextView by lazy { findViewById<TextView>(R.id.textViewTitle) }
    val textViewBody: TextView by lazy { findViewById<TextView>(R.id.textViewBody) }
    val actionButton: ButtonPrimary by lazy { findViewById<ButtonPrimary>(R.id.buttonBuyNow) }
    val imageBanner: ImageView by lazy { findViewById<ImageView>(R.id.imageBanner) }

    private fun initViews() {
        setWidthMatchParent()
        elevation = 8F
        radius = 12F
        setMarginDp(12)
        setCardBackgroundColor(context.color(R.color.lightGreen))
    }

    fun bind(ad: Ad) {
        textViewTitle.text = ad.title
        val image = ad.image
        textViewBody.text = ad.body

        imageBanner.loadImage(image, R.drawable.ic_placeholder_grey)
        // Falls back to the localized open label when the ad gives no call to action.
        actionButton.text = ad.callToAction ?: context.getString(R.string.open)

        // Each bind replaces the earlier listeners, so a reused view always clicks through to the
        // ad bound last.
        setOnClickListener {
            ad.performClick()
        }
        actionButton.setOnClickListener {
            ad.performClick()
        }
    }
}
