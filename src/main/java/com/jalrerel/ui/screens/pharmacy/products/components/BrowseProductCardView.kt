/*
 * Full-width card with default side margins and no vertical margin, showing one Action's value as
 * its title.
 */
package com.jalrerel.ui.screens.pharmacy.products.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.ui.model.Action

class BrowseProductCardView : BaseCardLayout {

    /**
     * Looked up on every access instead of being stored in a field.
     */
    private val viewTitle: TextView get() = findViewById(R.id.viewTitle)

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_product_card
    }

    /**
     * Called from both constructors after the base constructor has run, so every way of creating
     * the card gets the same width and margins.
     */
    private fun initViews() {
        setWidthMatchParent()
        setMarginAll(
            R.dimen.default_margin_padding,
            0,
            R.dimen.default_margin_padding,
            0
        )
    }

    fun bind(item: Action) {
        viewTitle.setText(item.value)
    }
}
