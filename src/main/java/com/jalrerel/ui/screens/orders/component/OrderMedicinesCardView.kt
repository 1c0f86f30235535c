/*
 * Builds the card's order summary at runtime inside a single vertical container taken from the
 * inflated layout. Every public bind method clears that container, directly or through
 * bindOrderItems, and then appends sections: a prescription section of remedy rows sorted by
 * medicine name, a shop section of product cards, and for placed orders a totals block. Sections
 * are nested vertical LinearLayouts added to the container. Most rows are ItemPriceView instances.
 * The bind methods differ only in filtering, styling flags and whether totals follow, so callers
 * pick one per screen.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.Payment
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.toPound
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.pharmacy.products.Product
import com.jalrerel.utils.DisplayMetricsUtils

class OrderMedicinesCardView : BaseCardLayout {

    /**
     * Looked up while the object is being constructed, so the base class must already have
     * inflated the layout from getLayoutId by the time this initializer runs. Every row and
     * section built below is added to this container.
     */
    private val itemLayout: LinearLayout = findViewById(R.id.layoutItemPrice)

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    override fun getLayoutId() = R.layout.view_medicine_price_card

    /**
     * Applies the default card shape shared by both constructors. Later bind calls may override
     * the margin, as bind does with its -8 top.
     */
    private fun initView() {
        setWidthMatchParent()
        cardElevation = 0f
        setMarginDp(16, 0, 16, 0)
        radius = DisplayMetricsUtils.convertDpToPixel(5f)
    }

    /**
     * Builds a flat list of name and price rows, with no section title and no wrapper layout. A
     * null or empty remedy list leaves the container empty. The negative top margin pulls the card
     * 8 dp upward.
     */
    fun bind(repeatOrder: RepeatOrderViewModel) {
        setMarginDp(16, -8, 16, 0)
        radius = DisplayMetricsUtils.convertDpToPixel(5f)
        setCardBackground(R.color.light)
        itemLayout.removeAllViews()
        itemLayout.setPaddingDp(16)
        repeatOrder.remedies?.sortedBy { it.medicineName }?.let { remedies ->
            if (remedies.isNotEmpty()) {
                remedies.forEach { medicine ->
                    ItemPriceView(context).also {
                        it.bindMedicine(medicine.medicineName, medicine.price)
                        itemLayout.addView(it)
                    }
                }
            }
        }
    }

    /**
     * The margin is applied after binding, so it is not reset by anything inside bindOrderDetails.
     */
    fun bindOrderPlaced(repeatOrder: RepeatOrderViewModel) {
        bindOrderDetails(repeatOrder)
        itemLayout.setMarginDp(8, 16, 8, 8)
    }

    /**
     * Relies on bindOrderItems to clear the container, so padding and background survive while the
     * rows are rebuilt. The totals block is appended only when hasPayment() is true and totalPrice
     * is above zero. For example, a total of 0 shows the items with no line and no totals.
     */
    fun bindOrderDetails(repeatOrder: RepeatOrderViewModel) {
        itemLayout.setBackgroundResource(R.drawable.shape_round_green_presctiptions)
        itemLayout.setPaddingDp(16)
        bindOrderItems(repeatOrder)
        if (repeatOrder.hasPayment() && repeatOrder.totalPrice > 0) {
            addLine(itemLayout)
            displayTotalPrice(repeatOrder.totalPrice, repeatOrder.isDeliveryOrder, repeatOrder.deliveryCharge, repeatOrder.payment, repeatOrder.paymentMethod, repeatOrder.subTotal)
        }
    }

    /**
     * The remedies section gets a closing divider only without borders and when products exist.
     * For example, with border false and two products, a line separates the prescription and shop
     * sections. With border true, each section is instead set apart by its own rounded background.
     * Products keep their given order; only remedies are sorted.
     */
    fun bindOrderItems(repeatOrder: RepeatOrderViewModel, paid: Boolean = false, border: Boolean = false, showPrice: Boolean = true,
                       headerTitle: Boolean = true, editClickListener: View.OnClickListener? = null) {
        itemLayout.removeAllViews()
        repeatOrder.remedies?.sortedBy { it.medicineName }?.let { remedy ->
            bindRemedies(remedy, paid = paid, border = border, divider = !border && !repeatOrder.products.isNullOrEmpty(),
                         showPrice = showPrice, headerTitle = headerTitle, editClickListener = editClickListener)
        }
        repeatOrder.products?.let { products ->
            bindShopItems(products, paid, border)
        }
    }

    /**
     * Binds remedies only, with no shop section, and the caller decides whether a divider follows
     * them.
     */
    fun bindOrderItems(remedies: List<OrderMedicineViewModel>?, paid: Boolean = false, border: Boolean = false,
                       divider: Boolean = false, showPrice: Boolean = true, headerTitle: Boolean = true,
                       editClickListener: View.OnClickListener? = null) {
        itemLayout.removeAllViews()
        remedies?.sortedBy { it.medicineName }?.let { remedies ->
            bindRemedies(remedies, paid = paid, border = border, divider = divider, showPrice = showPrice,
                         headerTitle = headerTitle, editClickListener = editClickListener)
        }
    }

    /**
     * Named-argument form used by the order schedule screens; an edit action shows the edit link.
     */
    fun bindOrderItems(orderItems: List<OrderMedicineViewModel>?, showPrices: Boolean = true, showDiscount: Boolean = false,
                       activeOrderItems: Boolean = true, showManyDoseInfo: Boolean = false,
                       hideRemedyOrderTypesInfo: Boolean = false, onEditClicked: (() -> Unit)? = null) =
        bindOrderItems(orderItems, showPrice = showPrices, editClickListener = onEditClicked?.let { View.OnClickListener { it() } })

    /**
     * Unapproved remedies are dropped before sorting, while every product is still listed. No
     * background is set here, so the container keeps whatever an earlier call applied.
     */
    fun bindApprovedItems(repeatOrder: RepeatOrderViewModel) {
        itemLayout.removeAllViews()
        itemLayout.setPaddingDp(16)
        repeatOrder.remedies?.let { bindRemedies(remedies = it.filter { remedy -> remedy.approved() }.sortedBy { it.medicineName }) }
        repeatOrder.products?.let { bindShopItems(it) }
    }

    /**
     * Rows are bound through bindMedicineWithSelection, so selection events reach the given
     * listener. The title goes straight into the main container rather than into a nested section.
     */
    fun bindExistingOrderItems(repeatOrder: RepeatOrderViewModel, onActionListener: OnActionListener<OrderMedicineViewModel>) {
        itemLayout.removeAllViews()
        // No background only when both lists are present but empty
        if (!(repeatOrder.remedies?.isEmpty() == true && repeatOrder.products?.isEmpty() == true)) {
            // A null list does not count as empty. For example, with remedies null and products
            // empty, `null == true` is false, so the background is still applied.
            itemLayout.setBackgroundResource(R.drawable.shape_round_green_presctiptions)
        }
        itemLayout.setMarginDp(0, 16, 0, 0)
        itemLayout.setPaddingDp(16)
        repeatOrder.remedies?.sortedBy { it.medicineName }?.let { remedies ->
            if (remedies.isNotEmpty()) {
                addTitle(context.getString(R.string.prescription_items))
                remedies.forEach { medicine ->
                    ItemPriceView(context).also {
                        it.bindMedicineWithSelection(medicine, onActionListener)
                        itemLayout.addView(it)
                    }
                }
            }
        }
        repeatOrder.products?.let { bindShopItems(it) }
    }

    /**
     * Each call adds at most one nested section. A null or empty list adds nothing at all, not
     * even the title.
     */
    private fun bindRemedies(remedies: List<OrderMedicineViewModel>?, paid: Boolean = false, border: Boolean = false,
                             divider: Boolean = false, showPrice: Boolean = true, headerTitle: Boolean = true,
                             editClickListener: View.OnClickListener? = null) {
        if (!remedies.isNullOrEmpty()) {
            LinearLayout(context).also { layout ->
                layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layout.orientation = LinearLayout.VERTICAL
                if (border) {
                    layout.setBackgroundResource(R.drawable.shape_round_green_presctiptions)
                    layout.setPaddingDp(16, 0, 16, 8)
                    layout.setMarginDp(0, 8, 0, 8)
                }
                // With an edit listener, the title row's price column becomes a coloured,
                // clickable "edit" link. Without one, the name shows a plus icon and has no extra
                // padding.
                if (headerTitle) {
                    addTitle(context.getString(R.string.prescription_items), layout).also { view ->
                        if (editClickListener != null) {
                            view.viewItemPrice.visible()
                            view.viewItemPrice.setText(R.string.edit)
                            view.viewItemPrice.setTextColorRes(R.color.colorPrimary)
                            view.viewItemPrice.clickTextEffect(R.color.colorPrimary)
                            view.viewItemPrice.setOnClickListener(editClickListener)
                        } else {
                            view.viewItemName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_plus_prescriptions, 0)
                            view.viewItemName.compoundDrawablePadding = 0
                        }
                    }
                }
                remedies.forEach {
                    // Only the statuses "ready" and "done" get a collection row with its own
                    // label. Any other status, including null, falls back to a plain price row.
                    when (it.status) {
                        "ready" -> ItemPriceCollectionView(context, context.getString(R.string.item_ready_for_collection), true)
                        "done" -> ItemPriceCollectionView(context, context.getString(R.string.item_collected), false)
                        else -> ItemPriceView(context)
                    }.also { itemView ->
                        if (paid) {
                            // Paid rows are bound without the approval flag that unpaid rows pass.
                            itemView.bindPaid(it.medicineName, it.price)
                        } else {
                            itemView.bindMedicine(it.medicineName, it.approved(), it.price)
                        }
                        // Visibility is set after binding, so showPrice always wins over whatever
                        // the bind call did to the price view.
                        itemView.viewItemPrice.visibleGone(showPrice)
                        layout.addView(itemView)
                    }
                }
                // The divider is the section's last child, so it sits between this section and the
                // shop section that may follow.
                if (divider) {
                    addLine(layout)
                }
                itemLayout.addView(layout)
            }
        }
    }

    /**
     * A full-width grey rule whose height is toPixels(1). It is inset by 8 dp at the sides and 4
     * dp above and below.
     */
    private fun addLine(layout: LinearLayout) {
        View(context).also { line ->
            line.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, toPixels(1).toInt())
            line.setBackgroundResource(R.color.grey3)
            line.setMarginDp(8, 4, 8, 4)
            layout.addView(line)
        }
    }

    /**
     * Unlike bindRemedies, the shop title is always shown and cannot be switched off.
     */
    private fun bindShopItems(products: List<Product>?, paid: Boolean = false, border: Boolean = false) {
        products?.let {
            if (products.isNotEmpty()) {
                LinearLayout(context).also { layout ->
                    layout.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layout.orientation = LinearLayout.VERTICAL
                    if (border) {
                        layout.setBackgroundResource(R.drawable.shape_round_green_presctiptions)
                        layout.setPaddingDp(16, 8, 16, 8)
                        layout.setMarginDp(0, 8, 0, 8)
                    }
                    addTitle(context.getString(R.string.pharmacy_shop_items), layout)
                    products.forEachIndexed { i, product ->
                        OrderProductCardView(context).also { productView ->
                            productView.bind(product, paid)
                            layout.addView(productView)
                            // Lines go only between products. For example, with 3 products, lines
                            // follow indexes 0 and 1 but not 2, so no line trails the last card.
                            if (products.size > 1 && i < products.size - 1) {
                                addLine(layout)
                            }
                        }
                    }
                    itemLayout.addView(layout)
                }
            }
        }
    }

    /**
     * Returns the title row so that callers can restyle it, as bindRemedies does for the edit
     * link. The parameter shadows the field, so the title lands in whichever layout is passed.
     */
    private fun addTitle(title: String, itemLayout: LinearLayout): ItemPriceView {
        return ItemPriceView(context).also { item ->
            item.bindSummary(title)
            item.viewItemName.setTextColorRes(R.color.blue)
            itemLayout.addView(item)
        }
    }

    /**
     * Puts the title directly into the card's main container.
     */
    private fun addTitle(title: String) {
        addTitle(title, itemLayout)
    }

    /**
     * Rows appear in this order: subtotal, delivery charge, total, payment method, payment status.
     * Money values other than the total are formatted with toPound before binding.
     */
    private fun displayTotalPrice(totalPrice: Float, isDelivery: Boolean, deliveryCharge: Float, payment: Payment? = null, paymentMethod: String? = null, subTotal: Float) {
        // A subtotal of zero or less is skipped.
        if (subTotal > 0) {
            ItemPriceView(context).also {
                it.bindItem(context.getString(R.string.sub_total), subTotal.toPound())
                itemLayout.addView(it)
            }
        }
        // A delivery row is shown for delivery orders even when the charge is 0.
        if (isDelivery) {
            ItemPriceView(context).also {
                it.bindDeliveryCharge(context.getString(R.string.delivery_charge), deliveryCharge.toPound())
                itemLayout.addView(it)
            }
        }
        // The total row is always added once this method runs. Its guideline differs from the
        // payment-method row's 0.5.
        ItemPriceView(context).also {
            it.bindSummary(context.getString(R.string.total), totalPrice)
            it.setGuideLine(0.7f)
            itemLayout.addView(it)
        }
        if (paymentMethod != null) {
            ItemPriceView(context).also {
                it.bindItem(context.getString(R.string.payment_method), paymentMethod)
                it.setGuideLine(0.5f)
                itemLayout.addView(it)
            }
        }
        // A status row is shown only when both the payment and its status are non-null. It is
        // coloured red when the payment is rejected and in the primary text colour otherwise.
        if (payment != null) {
            val status = payment.status
            if (status != null) {
                StatusView(context).also {
                    it.bind(status, if (payment.rejected()) R.color.red else R.color.textColorPrimary)
                    itemLayout.addView(it)
                }
            }
        }
    }
}
