/*
 * Wraps a `SectionHeaderView` in a `MaterialCardView` so a section header can have rounded
 * corners. The card creates its single inner header on construction. Text and binding calls are
 * forwarded to that header unchanged. Corner calls reshape the card itself through its
 * `ShapeAppearanceModel`.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.jalrerel.R
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.model.Item

class SectionHeaderCardView : MaterialCardView {

    /**
     * Assigned in `initViews` from both constructors, so it is set before any public method runs.
     */
    lateinit var sectionHeaderView: SectionHeaderView

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    /**
     * The card and its child get the same background color, so only the card's shape outline
     * shows.
     */
    fun initViews(context: Context) {
        setBackgroundResource(R.color.colorBackground)
        sectionHeaderView = SectionHeaderView(context)
        sectionHeaderView.setBackgroundResource(R.color.colorBackground)
        // Stretches the card to the parent's width before the header is added as its child.
        setWidthMatchParent()
        addView(sectionHeaderView)
        elevation = 0f
    }

    fun setText(valueStart: CharSequence?, valueEnd: CharSequence? = null) {
        sectionHeaderView.setText(valueStart, valueEnd)
    }

    /**
     * Only `SectionHeader` items change the text; `null` or other items leave it unchanged.
     */
    fun bind(item: Item?) {
        sectionHeaderView.bind(item)
    }

    /**
     * Builds on the current shape, keeping its other settings. Each call sets all four corners,
     * though, so calling this after `roundBottomCorners` leaves only the top corners rounded.
     */
    fun roundTopCorners(size: Float = 12f) {
        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, toPixels(size))
            .setTopRightCorner(CornerFamily.ROUNDED, toPixels(size))
            .setBottomLeftCorner(CornerFamily.ROUNDED, 0f)
            .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
            .build()
    }

    fun roundBottomCorners(size: Float = 12f) {
        // Starts from a fresh ShapeAppearanceModel, dropping any earlier shape. It rounds the
        // bottom corners by toPixels(size) and squares the top ones.
        shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, 0f)
            .setTopRightCorner(CornerFamily.ROUNDED, 0f)
            .setBottomLeftCorner(CornerFamily.ROUNDED, toPixels(size))
            .setBottomRightCorner(CornerFamily.ROUNDED, toPixels(size))
            .build()
    }
}
