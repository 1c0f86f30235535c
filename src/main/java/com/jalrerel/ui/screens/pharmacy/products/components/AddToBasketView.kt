/*
 * Quantity stepper that shows a count from 1 to 20 and the total price for that count, then
 * reports the chosen count through a listener. bindQuantity has to run first: it stores the unit
 * price, shows the starting count and wires the plus, minus and confirm buttons. Every change goes
 * through setQuantity, which keeps the count, both labels and the buttons' enabled states in step.
 */
package com.jalrerel.ui.screens.pharmacy.products.components

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.toPound
import com.jalrerel.ui.screens.base.OnActionListener

class AddToBasketView : BaseLinearLayout {

    private var price: Double = 0.0
    private var minQuantity: Int = 1
    private var maxQuantity: Int = 20
    private var quantity: Int = 1

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_add_to_basket
    }

    override fun init(context: Context) {
        super.init(context)
        setMarginAll(
            R.dimen.default_margin_padding,
            0,
            R.dimen.default_margin_padding,
            0
        )
    }

    fun bindQuantity(
        quantity: Int = this.quantity,
        price: Double,
        onActionListener: OnActionListener<Int>
    ) {
        this.price = price
        // The starting quantity is shown as given; the 1 to 20 bounds are checked only when plus
        // or minus is clicked.
        setQuantity(quantity)
        setListeners()
        buttonConfirm.setOnClickListener {
            // Reads the field at click time, so the listener gets the count after any plus or
            // minus presses.
            onActionListener.onAction(this.quantity)
        }
    }

    private fun setListeners() {
        viewAdd.setOnClickListener {
            if (this.quantity + 1 <= maxQuantity) {
                setQuantity(this.quantity + 1)
            }
        }
        viewMinus.setOnClickListener {
            if (this.quantity - 1 >= minQuantity) {
                setQuantity(this.quantity - 1)
            }
        }
    }

    private fun setQuantity(quantity: Int) {
        this.quantity = quantity
        textViewQuantity.text = quantity.toString()
        // Total is unit price times count, e.g. 2.50 × 3 = 7.50, then formatted by toPound.
        textViewPrice.text = (price * quantity).toPound()
        // At 1 the minus button is disabled, and at 20 the plus button is disabled.
        viewMinus.isEnabled = quantity > minQuantity
        viewAdd.isEnabled = quantity < maxQuantity
    }

    /**
     * These views are looked up on every access rather than cached.
     */
    private val textViewQuantity: TextView get() = findViewById(R.id.textViewQuantity)
    private val textViewPrice: TextView get() = findViewById(R.id.textViewPrice)
    private val viewAdd: TextView get() = findViewById(R.id.viewAdd)
    private val viewMinus: TextView get() = findViewById(R.id.viewMinus)
    private val buttonConfirm: Button get() = findViewById(R.id.buttonConfirm)
}
