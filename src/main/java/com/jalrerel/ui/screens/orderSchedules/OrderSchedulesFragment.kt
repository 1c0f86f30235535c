/*
 * Hosts the order schedules screen: a list of schedule cards and section headers, or an
 * empty-state layout, plus a bottom button. The injected presenter is reinitialised on every
 * resume and sends results back through display and orderScheduleUpdated. Card taps go to the
 * presenter's viewDetails and updateOrderSchedule, and the bottom button goes to onButtonClicked.
 * The presenter's ordersAndScheduleCount decides both the button label and the empty-state
 * message.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.widgets.SectionHeaderView

class OrderSchedulesFragment : BaseButtonFragment<OrderSchedulesPresenter>(), OrderSchedulesView {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.getOrderSchedulesPresenter()
    }

    override fun getTitle(): String {
        return getString(R.string.order_schedules)
    }

    /**
     * A count of zero offers placing a first order. Any other count, including a null presenter,
     * offers setting up a schedule.
     */
    override fun buttonText() = if (presenter?.ordersAndScheduleCount == 0) {
            R.string.place_order
        } else R.string.set_up_order_schedule

    override fun getContentLayoutId() = R.layout.fragment_order_schedules

    private val textEmptyOrderSchedules
        get() = view.findViewById<AppCompatTextView>(R.id.textEmptyOrderSchedules)
    private val layoutEmptyOrderSchedules
        get() = view.findViewById<LinearLayout>(R.id.layoutEmptyOrderSchedules)
    private val orderSchedulesRecyclerView
        get() = view.findViewById<SmartRecyclerView<Item, View>>(R.id.orderSchedulesRecyclerView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once at view creation, so the message reflects the count at that moment, not later
        // updates.
        textEmptyOrderSchedules.setText(if (presenter?.ordersAndScheduleCount == 0) {
            R.string.order_schedules_empty_orders
        } else {
            R.string.order_schedules_empty_schedules
        })

        orderSchedulesRecyclerView.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            override fun bind(view: View, item: Item) {
                (view as? OrderScheduleView)?.bind(
                    item,
                    { presenter?.viewDetails(it) },
                    { presenter?.updateOrderSchedule(it) }
                )

                (view as? SectionHeaderView)?.bind(item)
            }

            // The view type is the item's own itemType, which itemView below maps to a view class.
            override fun getItemViewType(index: Int): Int {
                return orderSchedulesRecyclerView.getItems()[index].itemType
            }

            override fun itemView(context: Context, type: Int): View {
                return when (type) {
                    // Type 58 builds a schedule card, and every other type falls back to a section
                    // header.
                    58 -> {
                        OrderScheduleView(context)
                    }
                    else -> {
                        SectionHeaderView(context)
                    }
                }
            }
        })
    }

    /**
     * Called on each resume, so the list reloads when the user returns to this screen.
     */
    override fun onResume() {
        super.onResume()
        presenter?.init()
    }

    /**
     * Exactly one of the list and the empty layout is visible. A non-empty list turns the bottom
     * button into the bordered style, and an empty one makes it the filled primary style.
     */
    override fun display(items: List<Item>) {
        orderSchedulesRecyclerView.vertically(items)
        orderSchedulesRecyclerView.visibleGone(items.isNotEmpty())
        layoutEmptyOrderSchedules.visibleGone(items.isEmpty())

        if (items.isNotEmpty()) {
            buttonPrimary?.makePrimaryBorderButton()
        } else {
            buttonPrimary?.makePrimaryButton()
        }
    }

    override fun orderScheduleUpdated(orderSchedule: OrderSchedule) {
        val orderScheduleIndex: Int =
            orderSchedulesRecyclerView.getItems().indexOfFirst { (it as? OrderSchedule)?.id == orderSchedule.id }
        orderSchedulesRecyclerView.baseAdapter.updateAndNotify(orderScheduleIndex, orderSchedule)
    }

    override fun onBottomButtonClicked() {
        presenter?.onButtonClicked()
    }
}
