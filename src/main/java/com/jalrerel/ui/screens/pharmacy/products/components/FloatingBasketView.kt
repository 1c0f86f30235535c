/*
 * A card inflated from view_floating_basket. bindBasket fills it from a Basket. It keeps no basket
 * of its own, so it shows the basket only as it was at the last bindBasket call.
 */
package com.jalrerel.ui.screens.pharmacy.products.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.toPound
import com.jalrerel.ui.screens.basket.Basket

/**
 * The basket summary floating over the product lists: how many items it holds and its subtotal.
 * The screen that shows it decides what a tap does.
 */
class FloatingBasketView : BaseCardLayout {

    private val textViewBasketCount: TextView get() = findViewById(R.id.textViewBasketCount)
    private val textViewBasketTotal: TextView get() = findViewById(R.id.textViewBasketTotal)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.view_floating_basket

    fun bindBasket(basket: Basket) {
        val count = basket.itemCount()
        // The count is passed twice: once to choose the plural form and once as the format
        // argument. A count of 1 picks the singular string and fills in 1.
        textViewBasketCount.text = resources.getQuantityString(R.plurals.basket_items, count, count)
        // The subtotal goes through toPound for display.
        textViewBasketTotal.text = basket.subTotalPrice.toPound()
    }
}
