/*
 * Displays one basket product as a card and forwards quantity and remove taps to its host. init
 * applies the card styling and assigns every lateinit child view, so bind and both listener
 * setters work only after init has run. bind writes the product's card details, its formatted
 * total and its quantity into those views, and reveals the error text when the product has a
 * validation error. The host supplies the click handlers and decides what a quantity change or a
 * removal does.
 */
package com.jalrerel.ui.screens.basket

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.toPound
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.pharmacy.products.Product
import com.jalrerel.ui.screens.pharmacy.products.components.ProductCardView
import com.jalrerel.utils.DisplayMetricsUtils

class BasketProductCardView(
    context: Context
) :
    BaseCardLayout(
        context
    ) {

    /**
     * The inflated layout must contain every id looked up in init, or findViewById fails when the
     * lateinit field is assigned.
     */
    override fun getLayoutId(): Int {
        return R.layout.view_basket_product_card
    }

    lateinit var productCardView: ProductCardView
    lateinit var productTotalTextView: AppCompatTextView
    lateinit var quantityTextView: AppCompatTextView
    lateinit var removeTextView: AppCompatTextView
    lateinit var productQuantityConstraintLayout: ConstraintLayout
    lateinit var validationErrorTextView: AppCompatTextView

    /**
     * super.init runs first so that the layout is in place before the child views are looked up
     * below.
     */
    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        setElevation(0f)
        // Converting from dp makes the corner radius 1dp on every screen density instead of 1 raw
        // pixel.
        radius = DisplayMetricsUtils.convertDpToPixel(1f)
        setMarginAll(
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding_half,
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding_half
        )

        productCardView = findViewById(R.id.productCardView)
        productTotalTextView = findViewById(R.id.productTotalTextView)
        quantityTextView = findViewById(R.id.quantityTextView)
        removeTextView = findViewById(R.id.removeTextView)
        validationErrorTextView = findViewById(R.id.validationErrorTextView)
        productQuantityConstraintLayout = findViewById(R.id.productQuantityConstraintLayout)
    }

    /**
     * The card details are delegated to ProductCardView, and this method fills only the total,
     * quantity and error views.
     */
    fun bind(product: Product) {
        productCardView.bindBasket(product)
        productTotalTextView.text = product.totalPrice.toPound()
        quantityTextView.text = product.quantity.toString()
        // The error view is made visible and given its text only when validationError is non-null.
        product.validationError?.let {
            validationErrorTextView.visible()
            validationErrorTextView.text = it
        }

    }

    /**
     * The listener is set on the whole quantity container rather than on the text view, so a tap
     * anywhere inside it counts.
     */
    fun setQuantityChangeListener(onClickListener: View.OnClickListener) {
        productQuantityConstraintLayout.setOnClickListener(onClickListener)
    }

    /**
     * The text click effect is applied before the listener is attached, using the primary text
     * colour.
     */
    fun setRemoveListener(onClickListener: View.OnClickListener) {
        removeTextView.clickTextEffect(R.color.colorPrimaryText)
        removeTextView.setOnClickListener(onClickListener)
    }
}
