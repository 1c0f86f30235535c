/*
 * Builds a flat, bordered card that shows a service's description and, if asked, its name. Both
 * constructors run the same styling in initViews, so the card looks the same whether it is created
 * in code or from a layout. bind fills only the description. bindWithTitle also shows and fills
 * the name. removeBackground takes the border away again.
 */
package com.jalrerel.ui.screens.pharmacy.search.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.ServiceViewModel
import com.jalrerel.extensions.visible
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

class ServicesOfferedView : BaseCardLayout {

    /**
     * Both getters call findViewById on every access instead of caching the result, so they always
     * look up the views in the layout attached at that moment.
     */
    private val textViewServiceDescription get() = findViewById<TextView>(R.id.textViewServiceDescription)
    private val textViewServiceName get() = findViewById<TextView>(R.id.textViewServiceName)

    constructor(context: Context) : super(context) {
        initViews()
    }

    private fun initViews() {
        setWidthMatchParent()
        cardElevation = 0f
        ViewUtils.setMarginAll(this, R.dimen.default_margin_padding, R.dimen.default_margin_padding_half, R.dimen.default_margin_padding, R.dimen.default_margin_padding_half)
        radius = DisplayMetricsUtils.convertDpToPixel(16).toFloat()
        strokeColor = ViewUtils.getColor(context, R.color.secondaryPlusText)
        strokeWidth = DisplayMetricsUtils.convertDpToPixel(2)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    override fun getLayoutId(): Int = R.layout.view_services_offered

    fun bind(servicesOffered: ServiceViewModel) {
        textViewServiceDescription.text = servicesOffered.description
    }

    fun bindWithTitle(servicesOffered: ServiceViewModel) {
        textViewServiceName.visible()
        textViewServiceName.text = servicesOffered.name
        textViewServiceDescription.text = servicesOffered.description
    }

    /**
     * Hides the border by setting it to white with zero width; nothing in this class brings the
     * border back.
     */
    fun removeBackground() {
        strokeColor = ViewUtils.getColor(context, R.color.white)
        strokeWidth = DisplayMetricsUtils.convertDpToPixel(0)
    }
}
