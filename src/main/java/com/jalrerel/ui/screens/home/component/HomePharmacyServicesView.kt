/*
 * Fills the layoutItems container with one HomePharmacyServiceItemView per section item, then an
 * optional action tile, for either an OTC section or a services section. Both bind methods first
 * call setHeaders, which empties the container and puts a coming-soon banner at the top when the
 * section is unavailable. Item taps pass the tapped item to the caller's OnActionListener.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.HomeOTCItem
import com.jalrerel.data.api.model.response.HomeSectionViewModel
import com.jalrerel.data.api.model.response.HomeServicesItem
import com.jalrerel.extensions.setBackgroundColorRes
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.utils.DisplayMetricsUtils

class HomePharmacyServicesView : BaseConstraintLayout {
    /**
     * Looked up once on first access and reused by every later bind.
     */
    private val layoutItems: LinearLayout by lazy { findViewById(R.id.layoutItems) }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    override fun getLayoutId(): Int = R.layout.view_home_pharmacy_services

    private fun initViews() {
        setWidthMatchParent()
        setMarginDp(0, 0, 0, 0)
    }

    fun bindOTC(model: HomeSectionViewModel, onItemClick: OnActionListener<HomeOTCItem>) {
        setHeaders(model, R.color.colorGreen)
        model.items.forEach {
            // Every entry of model.items must be a HomeOTCItem, or this cast throws
            // ClassCastException.
            val item = it as HomeOTCItem
            HomePharmacyServiceItemView(context).apply {
                bind(item.icon, item.title, item.placeHolder)
                setOnClickListener { onItemClick.onAction(item) }
                layoutItems.addView(this)
            }
        }
        // Read into a local so the null check also covers the value passed to bindAction.
        val action = model.action
        if (action != null) {
            HomePharmacyServiceItemView(context).apply {
                bindAction(model.actionIcon, action, R.color.colorGreen)
                layoutItems.addView(this)
            }
        }
    }

    private fun setHeaders(model: HomeSectionViewModel, colorId: Int) {
        val view = this@HomePharmacyServicesView
        // Clearing first means binding the same view again replaces its children instead of
        // appending duplicates.
        view.layoutItems.removeAllViews()
        // The container is light green for both sections; colorId only colours the banner below.
        view.layoutItems.setBackgroundColorRes(R.color.lightGreen)

        // The banner is added before any item, so for an unavailable section it sits first and the
        // items still follow it.
        if (!model.isAvailable) {
            TextView(context).apply {
                setBackgroundColorRes(colorId)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                val padding = DisplayMetricsUtils.convertDpToPixel(16)
                // Vertical padding is half the horizontal: if 16 dp converts to 48 px, the banner
                // gets 48 px left and right and 24 px top and bottom.
                setPadding(padding, padding / 2, padding, padding / 2)
                textSize = 18f
                setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                setTextColorRes(R.color.white)
                gravity = Gravity.START
                text = context.getString(R.string.coming_soon)
                this@HomePharmacyServicesView.layoutItems.addView(this)
            }
        }
    }

    fun bindServices(
        model: HomeSectionViewModel,
        onItemClick: OnActionListener<HomeServicesItem>,
        onSearchAll: View.OnClickListener
    ) {
        setHeaders(model, R.color.colorPrimary)
        model.items.forEach {
            // Same precondition as bindOTC: each item must be a HomeServicesItem, or the cast
            // throws.
            val item = it as HomeServicesItem
            HomePharmacyServiceItemView(context).apply {
                bind(item.icon, item.title, item.placeHolder)
                setOnClickListener { onItemClick.onAction(item) }
                layoutItems.addView(this)
            }
        }
        val action = model.action
        if (action != null) {
            HomePharmacyServiceItemView(context).apply {
                bindAction(model.actionIcon, action, R.color.colorPrimary)
                // Tapping the action tile calls onSearchAll rather than onItemClick.
                setOnClickListener(onSearchAll)
                layoutItems.addView(this)
            }
        }
    }

}
