/*
 * A card for one Product with two binding modes: bind for shop lists and bindBasket for the
 * basket. bind runs bindBasket first for the shared fields, then sets the price again and shows
 * the old price only when the product has one. init sets the width, padding and strike-through
 * once, when the card is created.
 */
package com.jalrerel.ui.screens.pharmacy.products.components

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.loadImage
import com.jalrerel.extensions.strikeThrough
import com.jalrerel.extensions.toPound
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.pharmacy.products.Product
import com.jalrerel.utils.DisplayMetricsUtils

/**
 * One product of the shop: image, name, price (with the old price struck through when there is
 * one) and the P-med mark. The basket shows the same card without its own margins.
 */
class ProductCardView : BaseCardLayout {

    private val imageViewProduct: ImageView get() = findViewById(R.id.imageViewProduct)
    private val textViewProductName: TextView get() = findViewById(R.id.textViewProductName)
    private val textViewProductPrice: TextView get() = findViewById(R.id.textViewProductPrice)
    private val textViewProductOldPrice: TextView get() = findViewById(R.id.textViewProductOldPrice)
    private val textViewPmed: TextView get() = findViewById(R.id.textViewPmed)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.view_product_item_card

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        val padding = DisplayMetricsUtils.convertDpToPixel(16)
        // 16dp is converted to pixels, giving 16dp of horizontal padding and half that, 8dp, of
        // vertical padding.
        setContentPadding(padding, padding / 2, padding, padding / 2)
        // Set once at init, so every old price written later is drawn struck through.
        textViewProductOldPrice.strikeThrough()
    }

    fun bind(product: Product) {
        bindBasket(product)
        textViewProductPrice.text = product.price.toPound()
        // A null oldPrice hides the line and leaves its previous text untouched, so a reused card
        // never shows a stale value.
        textViewProductOldPrice.visibleGone(product.oldPrice != null)
        product.oldPrice?.let { textViewProductOldPrice.text = it.toPound() }
    }

    /**
     * In the basket the card shows the unit price only; the line total is the basket card's.
     */
    fun bindBasket(product: Product) {
        textViewProductName.text = product.title
        textViewProductPrice.text = product.price.toPound()
        // Always hidden here, so a basket card never shows an old price, even when the product has
        // one.
        textViewProductOldPrice.visibleGone(false)
        textViewPmed.visibleGone(product.isPmed)
        // ic_shop_categories_placeholder is passed as the placeholder for the product image.
        imageViewProduct.loadImage(product.image, R.drawable.ic_shop_categories_placeholder)
    }
}
