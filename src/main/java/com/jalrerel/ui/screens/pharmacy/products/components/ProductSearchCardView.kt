/*
 * Card that inflates the search-card layout, stretches to its parent's width and takes margins
 * from the default margin dimension and half of it.
 */
package com.jalrerel.ui.screens.pharmacy.products.components

import android.content.Context
import android.util.AttributeSet
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginAll

/**
 * A search box look-alike at the top of the shop; the screen opens the product search on a tap.
 */
class ProductSearchCardView : BaseCardLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    override fun getLayoutId(): Int = R.layout.view_product_search_card

    /**
     * Both constructors call this after the base constructor, so the card gets its width and
     * margins whether it is built in code or inflated from XML.
     */
    private fun initViews() {
        setWidthMatchParent()
        setMarginAll(
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding_half,
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding_half
        )
    }
}
