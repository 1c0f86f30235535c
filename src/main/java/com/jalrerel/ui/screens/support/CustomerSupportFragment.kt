/*
 * Lists customer support actions in a recycler view, drawing each ListItem either as a primary
 * button or as a card with a header, a description and an action button. The presenter supplies
 * the list through displayActions, which needs onViewAttached to have run first because
 * onViewAttached sets up the lateinit recycler and its binder.
 */
package com.jalrerel.ui.screens.support

import android.content.Context
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.ListItem

class CustomerSupportFragment : BaseFragment<CustomerSupportPresenter>(), CustomerSupportView {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.customerSupportPresenter
    }

    private lateinit var recyclerViewSupportActions: SmartRecyclerView<ListItem, View>

    override fun getTitle(): String = getString(R.string.customer_support)

    override fun onViewAttached() {
        super.onViewAttached()
        recyclerViewSupportActions = view.findViewById(R.id.recyclerViewSupportActions)
        recyclerViewSupportActions.smartBinder(object :
            SmartRecyclerView.SmartMultipleViewBinder<ListItem, View>() {

            // The row type comes from each item, so whoever builds the list decides which view a
            // row gets.
            override fun getItemViewType(index: Int): Int {
                val item: ListItem = recyclerViewSupportActions.items[index]
                return item.getItemType()
            }

            override fun itemView(context: Context, type: Int): View {
                // Type 5 is the primary button row
                return if (type == 5) {
                    ButtonPrimary(context)
                } else {
                    CustomerSupportItemView(context)
                }
            }

            // For a card row, valueFirst fills the header, valueSecond the description and
            // valueLast the button label. For a button row, only valueFirst is used, as the label.
            // Either way, the item's clickListener goes on the clickable view.
            override fun bind(view: View, item: ListItem) {
                if (view is CustomerSupportItemView) {
                    view.sectionHeaderView.textViewHeader?.text = item.valueFirst
                    view.descriptionText.text = item.valueSecond
                    view.actionButton.setText(item.valueLast?.toString())
                    view.actionButton.setOnClickListener(item.clickListener)
                } else if (view is ButtonPrimary) {
                    view.setText(item.valueFirst)
                    view.setOnClickListener(item.clickListener)
                    view.makePrimaryButton(R.color.white, R.color.red)
                }
            }

        }).showLines()
    }

    override fun onCreateViewId() = R.layout.fragment_customer_support

    override fun displayActions(actions: List<ListItem>) {
        recyclerViewSupportActions.vertically(actions)
    }

}
