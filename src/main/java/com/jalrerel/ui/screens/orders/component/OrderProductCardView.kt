/*
 * Renders one ordered product as a card: bind sends the title, approval flag and total to the
 * embedded ItemPriceView, then fills the unit price and quantity rows and strikes them through for
 * unapproved products. Its layout resource is given to the base class through getLayoutId, and
 * each child view is looked up by id on every property read.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.strikeThrough
import com.jalrerel.extensions.toPound
import com.jalrerel.ui.screens.pharmacy.products.Product

class OrderProductCardView : BaseConstraintLayout {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Each read repeats the findViewById lookup, and the !! throws NullPointerException if the
     * layout lacks this id.
     */
    val itemPriceView: ItemPriceView
        get() = findViewById(R.id.itemPriceView)!!
    private val textViewProductQuantity: TextView
        get() = findViewById(R.id.textViewProductQuantity)!!
    private val textViewProductPrice: TextView
        get() = findViewById(R.id.textViewProductPrice)!!

    private fun initView() {
        setWidthMatchParent()
    }

    override fun getLayoutId() = R.layout.view_pharmacy_shop_item

    fun bind(product: Product, paid: Boolean = false) {
        // With paid set, the approved flag is not passed to the price view, but the strike-through
        // below still depends on it.
        if (paid){
            itemPriceView.bindPaid(product.title, product.totalPrice.toFloat())
        }else{
            itemPriceView.bindMedicine(product.title,product.approved, product.totalPrice.toFloat())
        }

        textViewProductPrice.text = product.price.toPound()
        textViewProductQuantity.text = context.getString(R.string.quantity_s, product.quantity)
        if(!product.approved){
            textViewProductQuantity.strikeThrough()
            textViewProductPrice.strikeThrough()
        }
    }
}
