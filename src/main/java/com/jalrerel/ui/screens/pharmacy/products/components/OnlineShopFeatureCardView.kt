/*
 * A card that shows one OnlineShopFeatureEvent. bind sets the optional title, the description and
 * the feature image from the event.
 */
package com.jalrerel.ui.screens.pharmacy.products.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.visibleGone

class OnlineShopFeatureCardView : BaseCardLayout {

    private val textViewTitle: TextView get() = findViewById(R.id.textViewTitle)
    private val textViewDescription: TextView get() = findViewById(R.id.textViewDescription)
    private val imageViewFeature: ImageView get() = findViewById(R.id.imageViewFeature)

    constructor(context: Context) : super(context) {
        setViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.view_online_shop_feature_card

    fun bind(event: OnlineShopFeatureEvent) {
        // A missing title hides its line, so the description stands alone.
        textViewTitle.visibleGone(!event.title.isNullOrEmpty())
        textViewTitle.text = event.title
        // An empty or null description is set as it is; only the title line hides.
        textViewDescription.text = event.description
        // The image is a drawable resource id, so it is set directly.
        imageViewFeature.setImageResource(event.imageResId)
    }
}
