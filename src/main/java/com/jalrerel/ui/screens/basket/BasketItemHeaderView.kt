/*
 * Header row for a basket section: it shows a title and a second text taken from an Action, and
 * fills the row width.
 */
package com.jalrerel.ui.screens.basket

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Action

class BasketItemHeaderView(context: Context) : BasicFrameLayout(context) {

    private lateinit var titleTextView: AppCompatTextView
    /**
     * Left public so the fragment can attach the remove-all click handler to it.
     */
    lateinit var title2TextView: AppCompatTextView

    override fun getLayoutResId(): Int? {
        return R.layout.view_basket_item_header
    }

    override fun init(context: Context) {
        super.init(context)
        titleTextView = findViewById(R.id.titleTextView)
        title2TextView = findViewById(R.id.title2TextView)
        setWidthMatchParent()
    }

    /**
     * value becomes the title and value2 the second text, which the pharmacy header leaves unset.
     */
    fun bind(action: Action) {
        titleTextView.text = action.value
        title2TextView.text = action.value2
        title2TextView.visibleGone()
    }
}
