/*
 * Lays out one order line: a name on the left and, on the right, a price, a paid label or a
 * selection checkbox, split by a guideline. Every bind variant ends in bindItem, which sets both
 * texts and colors and pushes the guideline to the end when there is no price. The variants differ
 * in how they turn a Float into text, in styling and in strike-through. Subclasses can change the
 * layout and hook bindPaid and the three-argument bindMedicine.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Guideline

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.strikeThrough
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.utils.FormatUtils

open class ItemPriceView : BaseConstraintLayout {

    val viewItemPrice: TextView = findViewById(R.id.viewItemPrice)
    val viewItemName: AppCompatTextView = findViewById(R.id.viewItemName)
    /**
     * Looked up on each access, while the two public views above are found once at construction.
     */
    private val guideline: Guideline get() = findViewById(R.id.guideline)
    private val checkSelection: AppCompatCheckBox get() = findViewById(R.id.checkSelection)

    override fun getLayoutId() = R.layout.view_item_price

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setWidthMatchParent()
    }

    fun bindPrice(name: String?, price: Float? = null) {
        if (price != null) {
            var displayValue: String = context.getString(R.string.free)
            // A positive price is formatted with toPound in the primary text color, while zero or
            // a negative price shows the free string in colorPrimary; for example, 2.5f becomes
            // toPound(2.5f) and 0f becomes free.
            val colorRes =
                    if (price > 0) {
                        displayValue = FormatUtils.toPound(price)
                        R.color.textColorPrimary
                    } else
                        R.color.colorPrimary
            bindItem(name, displayValue, colorRes)
        } else
            bindItem(name)
    }

    open fun bindPaid(name: String?, price: Float? = null) {
        // Any non-null price, zero included, shows the paid label instead of the amount.
        if (price != null)
            bindItem(name, context.getString(R.string.paid), R.color.textColorPrimary)
        else
            bindItem(name)
    }

    fun bindItem(name: String?, price: String? = "", @ColorRes priceColor: Int = R.color.textColorPrimary) {
        viewItemName.text = name
        viewItemPrice.text = price
        viewItemPrice.visibleGone()
        // Only an empty or null price moves the guideline, to 1.0; a non-empty price leaves its
        // current percent as it is.
        if (price.isNullOrEmpty())
            setGuideLine(1.0f)
        viewItemName.setTextColorRes(R.color.textColorSecondaryGray)
        viewItemPrice.setTextColorRes(priceColor)
    }


    fun bindMedicine(name: String?, price: Float? = null) {
        bindPrice(name, price)
    }


    fun bindMedicineWithSelection(medicine: OrderMedicineViewModel, onActionListener: OnActionListener<OrderMedicineViewModel>) {
        checkSelection.visible()
        viewItemPrice.gone()
        bindItem(medicine.medicineName)
        // Clearing the listener first stops the restored checked state from reporting a change to
        // onActionListener.
        checkSelection.setOnCheckedChangeListener(null)
        checkSelection.isChecked = medicine.isSelected
        checkSelection.setOnCheckedChangeListener { _, isChecked ->
            checkSelection.isChecked = isChecked
            medicine.isSelected = isChecked
            onActionListener.onAction(medicine)
        }

    }

    open fun bindMedicine(name: String?, approved: Boolean, price: Float? = null) {
        bindPrice(name, price)
        if (!approved) {
            viewItemName.strikeThrough()
            viewItemPrice.strikeThrough()
        }
    }

    fun bindSummary(text: String, price: Float? = null) {
        bindItem(text, price?.let { FormatUtils.toPound(it) })
        // Text appearance is applied before the colors because it can carry its own color, which
        // the next two lines override.
        viewItemName.setTextAppearance(R.style.StyleDefaultSubTitleMedium)
        viewItemPrice.setTextAppearance(R.style.StyleDefaultSubTitleMedium)
        viewItemName.setTextColorRes(R.color.black)
        viewItemPrice.setTextColorRes(R.color.black)
    }

    fun bindDeliveryCharge(text: String, price: String) {
        bindItem(text, price)
        viewItemPrice.setTextColorRes(R.color.colorPrimary)
    }

    fun setGuideLine(percent: Float) {
        guideline.setGuidelinePercent(percent)
    }


    fun displayPrice(showPrice: Boolean) {
        viewItemPrice.visibleGone(showPrice)
    }
}
