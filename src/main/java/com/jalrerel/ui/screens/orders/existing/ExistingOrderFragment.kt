/*
 * Renders an existing repeat-prescription order as a vertical list and forwards the user's actions
 * to ExistingOrderPresenter. The presenter comes from the fragment component, builds the item list
 * and pushes it back through displayItems. The fragment then picks a row view by item type and
 * routes card selections to presenter.onSelected. Cancel and continue clicks go to
 * presenter.cancel and presenter.placeOrder, while the presenter drives the continue button
 * through enableProceed and setVisibleProceed.
 */
package com.jalrerel.ui.screens.orders.existing

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.orders.component.BlockedOrderMedicineView
import com.jalrerel.ui.screens.orders.component.BlockedOrderViewModel
import com.jalrerel.ui.screens.orders.component.OrderMedicinesCardView
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

class ExistingOrderFragment : BaseFragment<ExistingOrderPresenter>(), ExistingOrderView {
    /**
     * Assigned in onViewAttached, so displayItems and getRecyclerView must only run after that
     * point.
     */
    private lateinit var recyclerView: SmartRecyclerView<Item, View>

    /**
     * Looked up again on every access and null when the fragment has no view, which is why callers
     * use safe calls.
     */
    private val buttonCancel: TextView?
        get() = view?.findViewById(R.id.buttonCancel)

    private val continueButton: ButtonPrimary?
        get() = view?.findViewById(R.id.continueButton)

    override fun inject(fragmentComponent: FragmentComponent?) {
        // The presenter is left null if no fragment component is supplied.
        presenter = fragmentComponent?.existingOrderPresenter
    }

    /**
     * Binds views once the view exists, and each tap on the buttons calls straight into the
     * presenter.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        recyclerView = view.findViewById(R.id.recyclerView)
        buttonCancel?.setOnClickListener { presenter.cancel() }
        continueButton?.setOnClickListener { presenter.placeOrder() }
    }

    override fun getTitle(): String {
        return getString(R.string.existing_order)
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_existing_order
    }

    /**
     * Installs a multi-type binder and lays the given items out vertically, taking each row's view
     * type from the item's itemType.
     */
    override fun displayItems(items: ArrayList<Item>) {
        recyclerView
            .smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
                override fun getItemViewType(index: Int): Int {
                    return recyclerView.getItem(index).itemType
                }

                // 1: title, 35: blocked medicines, anything else: order medicines card
                override fun itemView(context: Context, type: Int): View {
                    when (type) {
                        1 -> return TextView(context)
                        35 -> return BlockedOrderMedicineView(context)
                        else -> return OrderMedicinesCardView(context)
                    }
                }

                // Each branch casts the view and item to the classes expected for that type, so an
                // item whose runtime class does not match its itemType throws a ClassCastException
                // here.
                override fun bind(view: View, item: Item) {
                    val type = item.itemType
                    when (type) {
                        1 -> {
                            val textView = view as TextView
                            textView.layoutParams =
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            // Gives the title 20dp of padding at start, top and end and none at
                            // the bottom, so it sits directly above the next row.
                            val dp20 = DisplayMetricsUtils.convertDpToPixel(20)
                            textView.setPadding(dp20, dp20, dp20, 0)
                            textView.setTextAppearance(R.style.StyleDefaultTitle)
                            textView.gravity = Gravity.START
                            textView.text = (item as Action).value
                        }
                        35 -> {
                            (view as BlockedOrderMedicineView).bind(item as BlockedOrderViewModel)
                        }
                        28 -> {
                            val cardView = view as OrderMedicinesCardView
                            val model = item as RepeatOrderViewModel
                            // Selection changes on the card are reported to the presenter, which
                            // updates the request and recomputes whether the continue button is
                            // enabled.
                            cardView.bindExistingOrderItems(model) {
                                presenter.onSelected(it)
                            }
                        }
                    }
                }
            })
            .vertically(items)
    }

    /**
     * Called by the presenter after every selection change.
     */
    override fun enableProceed(enable: Boolean) {
        continueButton?.setEnable(enable)
    }

    override fun setVisibleProceed() {
        ViewUtils.setVisible(continueButton)
    }

    override fun getRecyclerView(): SmartRecyclerView<Item, View> {
        return recyclerView
    }
}
