/*
 * Profile tab that lists Items in a recycler view and passes clicks to its presenter. On attach,
 * it sets up the list with an empty list and a binder that picks a row view from each item's type.
 * The presenter later fills the list through displayActionList, which replaces the adapter's items
 * and refreshes. Type -1 becomes a PharmacySmallView; every other type becomes an
 * ActionProfileItemView.
 */
package com.jalrerel.ui.screens.me

import android.content.Context
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import java.util.ArrayList

class MeFragment : BaseFragment<MePresenter>(), MeView {

    companion object {
        fun newInstance(): MeFragment {
            return MeFragment()
        }
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.mePresenter
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_me
    }

    var mSmartRecyclerViewProfile: SmartRecyclerView<Item, View>? = null

    override fun getTitle(): String
        {
            // Turns on the options menu as a side effect each time the title is read.
            setHasOptionsMenu(true)
            return getString(R.string.profile)
        }

    override fun onViewAttached() {

        mSmartRecyclerViewProfile = view.findViewById(R.id.recyclerViewProfile)

        // Starts empty; the real rows arrive later through displayActionList.
        val actions: List<Item> = ArrayList()
        if (mSmartRecyclerViewProfile != null) {
            mSmartRecyclerViewProfile!!.setOnItemClickListener { item -> presenter?.onItemClicked(item) }
        }
        if (mSmartRecyclerViewProfile != null) {
            mSmartRecyclerViewProfile!!.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {

                override fun bind(view: View, item: Item) {
                    // A Dependent shows only its full name. This relies on its item type not being
                    // -1, since its row is cast to ActionProfileItemView.
                    if (item is Dependent) {
                        view as ActionProfileItemView
                        view.bind(item.fullName)
                        view.lineVisibility(false)
                    } else if (view is ActionProfileItemView) {
                        view.bind(item as Action)
                        view.lineVisibility(false)
                    }
                    if (view is PharmacySmallView) {
                        view.bind(item as Action)
                    }
                }

                override fun getItemViewType(index: Int): Int {
                    // Falls back to type 0, the header layout, when there are no items or the
                    // element is null.
                    return mSmartRecyclerViewProfile?.items?.get(index)?.getItemType() ?: 0
                }

                override fun itemView(context: Context, type: Int): View {
                    return if (type == -1)
                        PharmacySmallView(context)
                    else
                        ActionProfileItemView(context, type)
                }
            }
            )?.vertically(actions)
        }
    }

    override fun displayActionList(items: List<Item>) {
        // Hands the list straight to the adapter, then notifyDataSetChanged redraws every row.
        mSmartRecyclerViewProfile?.baseAdapter?.setItems(items)
        mSmartRecyclerViewProfile?.notifyDataSetChanged()
    }
}
