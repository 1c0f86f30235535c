/*
 * Shows the shopping basket screen and turns the presenter's data into a list of headers, repeat
 * prescription cards, product cards and a "shop more" button. Taps on these rows, and the
 * checkout, view orders and order buttons, go back to the presenter, and removals or quantity
 * edits are confirmed in a dialog first. The presenter drives the screen through the BasketView
 * methods: displayBasket, displaySubTotal, showEmptyBasket and hideEmptyBasket, and enableProceed.
 * All view fields are lateinit and assigned in onViewAttached, so these callbacks must not arrive
 * before it runs.
 */
package com.jalrerel.ui.screens.basket

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.showBottomSheetDialog
import com.jalrerel.extensions.showBottomSheetOptions
import com.jalrerel.extensions.toPound
import com.jalrerel.extensions.visible
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.orders.component.OrderMedicinesCardView
import com.jalrerel.ui.screens.pharmacy.products.Product
import com.jalrerel.ui.screens.pharmacy.products.components.AddToBasketView
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.CardButton

open class BasketFragment : BaseFragment<BasketPresenter>(), BasketView {

    private lateinit var buttonCheckout: ButtonPrimary
    /**
     * Holds mixed row types, so it is typed on the Item base and View rather than one card class.
     */
    private lateinit var basketRecyclerView: SmartRecyclerView<Item, View>

    override fun onCreateViewId() = R.layout.fragment_basket

    lateinit var checkoutLayout: ConstraintLayout
    lateinit var emptyBasketView: EmptyBasketView
    lateinit var subTotalTextView: AppCompatTextView
    lateinit var subTotalPriceTextView: AppCompatTextView
    lateinit var buttonViewOrders: AppCompatButton

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.basketPresenter
    }

    override fun onViewAttached() {
        super.onViewAttached()

        activity?.setCentralisedTitle(getString(R.string.basket))
        // Views must be looked up before any listener or presenter call below touches them.
        checkoutLayout = view.findViewById(R.id.layoutCheckout)
        emptyBasketView = view.findViewById(R.id.emptyBasketView)
        subTotalTextView = view.findViewById(R.id.subTotalTextView)
        subTotalPriceTextView = view.findViewById(R.id.subTotalPriceTextView)
        buttonViewOrders = view.findViewById(R.id.buttonViewOrders)
        buttonCheckout = view.findViewById(R.id.buttonCheckout)
        basketRecyclerView = view.findViewById(R.id.basketRecyclerView)

        // Only product rows open details; taps on headers, prescription cards or buttons do
        // nothing here.
        basketRecyclerView.setOnItemClickListener {
            if (it is Product) {
                presenter?.showProductDetails(it)
            }
        }

        // Item types: 42 product, 28 repeat prescription, 0 header, -4 button
        basketRecyclerView.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            override fun itemView(context: Context, type: Int): View {
                return when (type) {
                    42 -> BasketProductCardView(context)
                    28 -> OrderMedicinesCardView(context)
                    0 -> BasketItemHeaderView(context)
                    -4 -> CardButton(context)
                    else -> View(context)
                }
            }

            // Reads the type from the recycler's current items, so types stay in step with
            // whatever list was last passed to vertically or verticallySavingState.
            override fun getItemViewType(index: Int): Int {
                return basketRecyclerView.items[index].itemType
            }

            override fun bind(view: View, item: Item) {
                when (item.itemType) {
                    // Listeners are set again on every bind so a recycled card acts on the product
                    // it now shows, not on an earlier one.
                    42 -> (view as BasketProductCardView).apply {
                        val product = item as Product
                        bind(product)
                        setQuantityChangeListener { changeQuantity(product) }
                        setRemoveListener { removeProduct(product) }
                    }
                    28 -> (view as OrderMedicinesCardView).apply {
                        bind(item as BasketRepeatResponse)
                    }
                    -4 -> (view as? CardButton)?.apply {
                        makeBorderButton(48)
                        // value2 carries the pharmacy id set in displayBasket; without it the
                        // button gets its text but no click listener.
                        val name = (item as Action).value2?.toString()
                        if (name != null) {
                            setOnClickListener {
                                presenter?.shopMoreClicked(name)
                            }
                        }
                        text = item.value
                    }

                    // Only the prescription header is built with a second value, so this
                    // remove-all action applies to the repeat prescription.
                    0 -> (view as BasketItemHeaderView).apply {
                        bind(item as Action)
                        title2TextView.setOnClickListener {
                            presenter.logRemoveRxStartEvent()
                            removeRepeat()
                        }
                    }
               }
            }
        }).vertically(mutableListOf())

        buttonViewOrders.setOnClickListener {
            presenter?.viewOrders()
        }
        buttonCheckout.setOnClickListener {
            presenter?.checkout()
        }
        emptyBasketView.bind(presenter.emptyBasketText())
        emptyBasketView.setOnOrderClickListener {
            presenter?.order()
        }
    }

    /**
     * Opens a bottom sheet seeded with the current quantity and price; the chosen quantity goes to
     * updateProduct after the sheet closes. If there is no activity the dialog is null, and only
     * the dismiss is skipped.
     */
    fun changeQuantity(product: Product) {

        val quantityBottomSheet = AddToBasketView(viewContext)
        val dialog = activity?.let { it.showBottomSheetDialog(quantityBottomSheet) }
        quantityBottomSheet.bindQuantity(product.quantity, product.price) {
            dialog?.dismiss()
            presenter.updateProduct(product, it)
        }
    }

    /**
     * The product title is put into the alert text, or an empty string when the title is null;
     * "no" just closes the alert.
     */
    fun removeProduct(product: Product) {
        activity?.showConfirmationAlert(
            getString(R.string.remove_item),
            getString(R.string.remove_product_alert, product.title ?: ""),
            getString(R.string.yes),
            getString(R.string.no),
            { dialog, _ ->
                dialog.dismiss()
                presenter?.removeProduct(product)
            },
            { dialog, _ ->
                dialog.dismiss()
            })
    }

    fun removeRepeat() {
        activity?.showConfirmationAlert(
            getString(R.string.remove_items),
            getString(R.string.remove_prescription_alert),
            getString(R.string.yes),
            getString(R.string.no),
            { dialog, _ ->
                dialog.dismiss()
                presenter?.removeRepeat()
            },
            { dialog, _ ->
                dialog.dismiss()
            })
    }

    /**
     * Clears the list as well, so stale rows don't stay behind the empty state. hideEmptyBasket
     * does not show the checkout area again; displayBasket does that.
     */
    override fun showEmptyBasket() {
        basketRecyclerView.vertically(mutableListOf())
        emptyBasketView.visible()
        checkoutLayout.gone()
    }

    override fun hideEmptyBasket() {
        emptyBasketView.gone()
    }

    override fun displayBasket(repeat: BasketRepeatResponse?, products: List<Product>) {
        checkoutLayout.visible()
        val items: MutableList<Item> = mutableListOf()
        // Counts medicines, not repeat objects: a repeat with 3 medicines gives 3, and a null
        // repeat gives 0.
        val repeatSize = repeat?.medicines?.size ?: 0

        if (repeatSize >= 1) {
            items.add(Action(0, "Prescription items", "Remove all"))
            items.add(repeat!!)
        }

        // Sums quantities rather than counting entries: products with quantities 2 and 1 give 3,
        // so with the repeat above the subtotal label shows 6. A sum of at least 1 means the list
        // is non-empty, which is what makes first() below safe.
        val productSize = products.sumOf { it.quantity }
        if (productSize >= 1) {
            items.add(Action(0, "Pharmacy shop items"))
            items.addAll(products)
            val shopMore = Action.button(getString(R.string.shop_more))
            // Takes the pharmacy of the first product only; the button handler passes this on to
            // shopMoreClicked.
            shopMore.value2 = products.first().pharmacyId
            items.add(shopMore)
        }
        // Keeps the scroll state when the list is refreshed, unlike the plain vertically call used
        // elsewhere.
        basketRecyclerView.verticallySavingState(items)
        subTotalTextView.text = getString(R.string.sub_total_items, productSize + repeatSize)
    }

    override fun displaySubTotal(subTotalPrice: Double) {
        subTotalPriceTextView.text = subTotalPrice.toPound()
    }

    override fun showViewOrders() {
        buttonViewOrders.visible()
    }

    override fun showOrderOptions() {
        val prescriptions = getString(R.string.order_your_repeat_prescription)
        val shopItems = getString(R.string.order_your_pharmacy_shop_items)
        val cancel = getString(R.string.cancel)
        // The choice is matched by string equality against these labels, so cancel, or any label
        // matching neither option, falls through to do nothing.
        val options = mutableListOf(prescriptions, shopItems, cancel)
        activity?.let {
            it.showBottomSheetOptions(options) {
                when (it) {
                    prescriptions -> {
                        presenter?.orderPrescriptions()
                    }
                    shopItems -> {
                        presenter?.orderShopItems()
                    }
                    else -> {}
                }
            }
        }
    }

    override fun enableProceed(enable: Boolean) {
        buttonCheckout.setEnable(enable)
    }


    /**
     * Falls back to a fixed English title when the fragment has no context.
     */
    override fun getTitle() = viewContext?.getString(R.string.basket) ?: "Basket"

    override fun onTitleChanged() {
        super.onTitleChanged()
        activity?.setToolBarColor(Color.WHITE)
        (activity as? MainActivity)?.changeMenuIconTheme(true)
    }
}
