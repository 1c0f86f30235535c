/*
 * Shows one treatment card with a title, a description and a banner image loaded through
 * GlideManager. Its width depends on how many cards are shown together. bind sets the content
 * first and then the width, which replaces the full width set in init.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.response.HomeTreatmentItem
import com.jalrerel.utils.DisplayMetricsUtils

class HomeShopServiceCardView : BaseConstraintLayout {
    /**
     * These are custom getters, so findViewById runs on every access rather than being cached.
     */
    private val imageBanner: AppCompatImageView get() = findViewById(R.id.imageBanner)
    private val titleView: AppCompatTextView get() = findViewById(R.id.textViewTitle)
    private val subTitleView: AppCompatTextView get() = findViewById(R.id.textViewSubtitle)

    override fun getLayoutId(): Int = R.layout.view_home_shop_service

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        this.setWidthMatchParent()
    }

    fun bind(actionEvent: HomeTreatmentItem, count: Int) {
        titleView.text = actionEvent.title
        subTitleView.text = actionEvent.description

        // The third argument is the item's icon, or shape_placeholder when icon is null.
        GlideManager.load(actionEvent.background,
            imageBanner,
            actionEvent.icon ?: R.drawable.shape_placeholder)

        // A count of 1 spans the full width; any other count, including 0, uses
        // getWidthPercentage(90).
        if (count == 1) {
            this.setWidthMatchParent()
        } else {
            val width = DisplayMetricsUtils.getWidthPercentage(90)
            this.setWidth(width)
        }
    }
}
