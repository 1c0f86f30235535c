/*
 * Shows the user's orders in a SmartRecyclerView with a current/history toggle, and forwards every
 * button and card action to OrdersPresenter. The presenter pushes the orders back through
 * displayRepeatOrders and switches the empty state with showNoOrdersYet and hideNoOrderYet. The
 * history choice is saved in the instance state, restored in onCreate and replayed in
 * onViewAttached.
 */
package com.jalrerel.ui.screens.orders.listing

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.orders.listing.component.OrdersCardView
import com.jalrerel.ui.widgets.ButtonPrimary

open class OrdersFragment : BaseFragment<OrdersPresenter>(), OrdersView {

    override fun onCreateViewId() = R.layout.fragment_orders

    private var recyclerViewOrders: SmartRecyclerView<Order, OrdersCardView>? = null

    /**
     * These getters run findViewById on the fragment's root view at every access, so they work
     * only while that view exists.
     */
    val buttonOrderMedicine: ButtonPrimary
        get() = view.findViewById(R.id.buttonOrderMedicine)

    private val buttonCurrent: RadioButton
        get() = view.findViewById(R.id.buttonCurrent)

    private val buttonHistory: RadioButton
        get() = view.findViewById(R.id.buttonHistory)

    val textViewNoOrdersYet: TextView
        get() = view.findViewById(R.id.textViewNoOrdersYet)

    val imageViewCart: ImageView
        get() = view.findViewById(R.id.imageViewCart)

    val segmentedOrders: View
        get() = view.findViewById(R.id.segmentedOrders)

    /**
     * Only the history choice is kept. When it is false, nothing is replayed and the initial list
     * is left to the presenter.
     */
    private var isHistoryChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            isHistoryChecked = savedInstanceState.getBoolean(IS_HISTORY_CHECKED)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerViewOrders = view.findViewById(R.id.recyclerViewOrders)

        buttonOrderMedicine.setOnClickListener { onBottomButtonClicked() }
        recyclerViewOrders?.setOnItemClickListener { item -> presenter?.onRepeatOrderClicked(item) }
    }

    /**
     * The radio buttons are reached through the view getters here, so this relies on the fragment
     * view already existing when injection runs.
     */
    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.ordersPresenter
        buttonCurrent.setOnClickListener { _ -> onCurrentClick() }
        buttonHistory.setOnClickListener { _ -> onHistoryClick() }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        if (isHistoryChecked) {
            onHistoryClick()
        }
    }

    override fun getTitle(): String {
        // Reading the title also turns on the options menu for this fragment.
        setHasOptionsMenu(true)
        return getString(R.string.orders)
    }

    override fun displayRepeatOrders(orders: List<Order>) {
        // Each card gets six listeners that call presenter methods with its order, plus the chat
        // count for the order's pharmacy, which falls back to 0 when there is no presenter.
        recyclerViewOrders?.smartBinder(object : SmartRecyclerView.SmartViewBinder<Order, OrdersCardView>(){
            override fun itemView(context: Context): OrdersCardView {
                return OrdersCardView(context)
            }

            override fun bind(view: OrdersCardView, order: Order) {
                view.bind(order,
                    View.OnClickListener { presenter?.openChat(order) },
                    View.OnClickListener { presenter?.contactPharmacy(order) },
                    View.OnClickListener { presenter?.callPharmacy(order) },
                    View.OnClickListener { presenter?.checkNotes(order) },
                    View.OnClickListener { presenter?.chooseDeliveryTime(order) },
                    View.OnClickListener { presenter?.feedback(order) },
                    presenter?.getChatCount(order.pharmacyId)?:0,
                        false)
            }

        })?.verticallySavingState(orders)
    }

    private fun onCurrentClick() {
        presenter?.onCurrentClicked()
    }

    private fun onHistoryClick() = presenter?.onHistoryClicked()

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the radio button's current state rather than isHistoryChecked, so a switch made
        // after restoring is kept too.
        outState.putBoolean(IS_HISTORY_CHECKED, buttonHistory.isChecked)
    }

    override fun showNoOrdersYet() {
        textViewNoOrdersYet.visible()
        imageViewCart.visible()
    }

    override fun hideNoOrderYet() {
        textViewNoOrdersYet.gone()
        imageViewCart.gone()
    }

    fun onBottomButtonClicked() {
        presenter?.onNewOrderClicked()
    }

    companion object {
        /**
         * Bundle key for the history selection, written in onSaveInstanceState and read in
         * onCreate.
         */
        private const val IS_HISTORY_CHECKED = "IsHistoryChecked"
    }

}
