/*
 * Shows a pharmacy's product entries in a SmartRecyclerView on top of the banner fragment base,
 * taking its presenter from the fragment component. otherItemView creates a view for each numeric
 * item type, and bindOtherView casts and binds by the same codes, so the two whens must stay in
 * step. Taps on banners, search, browse cards and rows are forwarded to the presenter.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.content.Context
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.pharmacy.banners.BannersViewFragment
import com.jalrerel.ui.screens.pharmacy.products.components.BrowseProductCardView
import com.jalrerel.ui.screens.pharmacy.products.components.ProductSearchCardView
import com.jalrerel.ui.widgets.SimpleMediumHeaderView
import com.jalrerel.ui.widgets.TextViewWithBottomLine
import com.jalrerel.utils.ViewUtils

class PharmacyProductsFragment : BannersViewFragment<PharmacyProductsPresenter>(), PharmacyProductsView {
    override fun getRecyclerView() = smartRecyclerViewItems

    companion object {
        fun newInstance(pharmacy: Pharmacy) =
            PharmacyProductsFragment().apply {
                // The pharmacy is cast to Parcelable to go into the arguments bundle.
                arguments = ViewUtils.newBundle(pharmacy as Parcelable)
            }
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.pharmacyProductsPresenter
    }

    override fun otherItemView(context: Context, type: Int): View {
        // Type codes: 0 is a header, -1 a browse card, -3 a search card. Any other code, for
        // example -2 or 5, becomes a text row.
        return when (type) {
            0 -> SimpleMediumHeaderView(context)
            -1 -> BrowseProductCardView(context)
            -3 -> ProductSearchCardView(context)
            else -> TextViewWithBottomLine(context)
        }
    }

    override fun onBannerClicked(banner: Banner?) {
        presenter?.onBannerTapped(banner?.title)
    }

    override fun getViewBackground() = ViewUtils.getColor(viewContext, R.color.transparent)

    override fun bindOtherView(view: View?, item: Item?) {
        // A null item leaves the view untouched. The casts expect the view that otherItemView
        // built for the same type, and every type except -3 needs an Action item; any mismatch
        // throws ClassCastException.
        item?.let {
            when (item.itemType) {
                -3 -> (view as ProductSearchCardView).setOnClickListener {
                    presenter?.searchProducts()
                }

                -1 -> (view as BrowseProductCardView).apply {
                    bind(it as Action)
                    // Passes the action's value string to the presenter as the product selection.
                    setOnClickListener { presenter?.products((item as Action).value) }
                }

                0 -> (view as SimpleMediumHeaderView).apply {
                    setGravity(Gravity.START)
                    setTextColor(ViewUtils.getColor(viewContext, R.color.white))
                    // The header text is the action's value, shown left-aligned in white.
                    setText((item as Action).value)
                }

                else -> (view as TextViewWithBottomLine).apply {
                    bind(it as Action)
                    setOnClickListener { presenter?.onItemSelected(item as Action) }
                }
            }
        }
    }

    override fun displayDetails(items: List<Item>) {
        // The full list replaces the displayed items; if the recycler view is null, the call is
        // skipped.
        smartRecyclerViewItems?.vertically(items)
    }
}
