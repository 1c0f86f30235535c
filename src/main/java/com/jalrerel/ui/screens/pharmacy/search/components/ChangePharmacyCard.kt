/*
 * Shows a rounded card with an image, a title and a details line taken from a ChangeCardViewModel.
 * Both constructors run init to set full width, corner radius and elevation. bind then pushes the
 * model's image resource and texts into the child views.
 */
package com.jalrerel.ui.screens.pharmacy.search.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.utils.DisplayMetricsUtils

class ChangePharmacyCard :BaseCardLayout {

    /**
     * Each read calls findViewById again instead of caching the view, so the lookup reflects the
     * layout inflated at that moment.
     */
    private val textViewTitle: TextView
        get() = findViewById(R.id.textViewTitle)

    private val textViewDetails: TextView
        get() = findViewById(R.id.textViewDetails)

    private val imageView: ImageView
        get() = findViewById(R.id.imageView)

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        radius = DisplayMetricsUtils.convertDpToPixel(16f)
        cardElevation = DisplayMetricsUtils.convertDpToPixel(4f)
    }

    fun bind(changeCardViewModel: ChangeCardViewModel) {
        imageView.setImageResource(changeCardViewModel.image)
        textViewTitle.text = changeCardViewModel.title
        textViewDetails.text = changeCardViewModel.details
    }

    override fun getLayoutId(): Int {
        return R.layout.view_change_pharmacy_card
    }
}
