/*
 * Card shown when the basket has no items, holding a message text and an order button. Callers set
 * the message with bind and attach the button action with setOnOrderClickListener. Both write to
 * lateinit views that init looks up, so init must have run before either call.
 */
package com.jalrerel.ui.screens.basket

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.DisplayMetricsUtils

class EmptyBasketView : BaseCardLayout {

    lateinit var buttonOrder: ButtonPrimary
    lateinit var noItemsTextView: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setViews()
        setCardBackground(R.color.light)
        setRadius(DisplayMetricsUtils.convertDpToPixel(8f))
        setMarginDp(8)
    }

    /**
     * Unlike the attribute constructor, this one applies no card background, corner radius or
     * margin.
     */
    constructor(context: Context) : super(context) {
        setViews()
    }

    override fun getLayoutId() = R.layout.view_empty_basket


    /**
     * Fills the lateinit fields; reading them before this has run throws
     * UninitializedPropertyAccessException.
     */
    override fun init(context: Context) {
        super.init(context)
        buttonOrder = findViewById(R.id.buttonOrder)
        noItemsTextView = findViewById(R.id.noItemsTextView)
    }

    fun setOnOrderClickListener( onClickListener: View.OnClickListener){
        buttonOrder.setOnClickListener(onClickListener)
    }

    fun bind(emptyBasketText: String){
        noItemsTextView.text = emptyBasketText
    }
}
