/*
 * Card showing a category's title and image, with a placeholder drawable for the image. Both
 * constructors call init, which sets full width, 16dp side margins and 8dp vertical margins, 12dp
 * rounded corners, elevation and 16dp inner padding. It also stores the title and image views so
 * that bind can fill them.
 */
package com.jalrerel.ui.screens.pharmacy.products.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.loadImage
import com.jalrerel.extensions.setMargin
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.screens.pharmacy.products.Category
import com.jalrerel.utils.DisplayMetricsUtils

open class CollectionCardView : BaseCardLayout {

    /**
     * These stay null until init assigns them, and bind uses safe calls so that it skips them in
     * that case.
     */
    var textTitle: TextView? = null
    var imageCategoryLogo: ImageView? = null
    val layoutCard: LinearLayout? get() = findViewById(R.id.layoutCard)

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_collection_card
    }

    fun bind(collection: Category) {
        textTitle?.text = collection.title

        imageCategoryLogo?.loadImage(collection.image, R.drawable.ic_shop_categories_placeholder)
    }

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        val padding = DisplayMetricsUtils.convertDpToPixel(16)
        // Half of the 16dp pixel value, giving 8dp vertical margins; integer division rounds down
        // for odd pixel counts.
        val paddingHalf = padding / 2
        setMargin(padding, paddingHalf, padding, paddingHalf)
        textTitle = findViewById(R.id.textTitle)
        imageCategoryLogo = findViewById(R.id.imageCategoryLogo)
        elevation = toPixels(5)
        // Turned off so that CardView adds no extra padding to keep content clear of the rounded
        // corners.
        preventCornerOverlap = false
        radius = toPixels(12)
        setContentPadding(padding, padding, padding, padding)
    }
}
