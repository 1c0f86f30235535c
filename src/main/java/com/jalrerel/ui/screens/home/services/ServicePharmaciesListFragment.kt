/*
 * Renders the service pharmacy list. itemView builds a row view from a view type, and bindView
 * fills that view according to its class, casting the item to the model the view expects. A row
 * whose item does not match that model is left unbound rather than failing. Taps on the details
 * and postcode rows go to the host activity's presenter. The base list's search field,
 * current-location search and result count are all switched off.
 */
package com.jalrerel.ui.screens.home.services

import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.home.component.HomeLocationView
import com.jalrerel.ui.screens.home.services.master.EmptyServicesView
import com.jalrerel.ui.screens.home.services.master.EmptyViewData
import com.jalrerel.ui.screens.home.services.master.MasterServicePharmacyCardView
import com.jalrerel.ui.screens.home.services.master.ServiceDetailsInfoView
import com.jalrerel.ui.screens.search.basic.list.ListItemFragment
import com.jalrerel.ui.widgets.SectionHeaderView
import com.jalrerel.ui.widgets.TextCharSequence

class ServicePharmaciesListFragment : ListItemFragment<Item, ServicePharmaciesListView, ServicePharmaciesListPresenter>(),
    ServicePharmaciesListView {

    /**
     * This is null when the fragment is detached or hosted by another activity, and then the tap
     * callbacks do nothing.
     */
    private val parentActivity: ServicePharmaciesActivity?
        get() = this.activity as? ServicePharmaciesActivity

    override val shouldShowResultsCount: Boolean
        get() = false

    override val shouldShowSearchCurrentLocation: Boolean
        get() = false

    override val shouldShowSearchView: Boolean
        get() = false

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.servicePharmaciesListPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background colour is skipped while no context is attached.
        context?.getColor(R.color.screenBackground)?.let {
            smartRecyclerViewItems?.setBackgroundColor(it)
        }
    }

    /**
     * The search text is returned unchanged as the listing label.
     */
    override fun getListShowingText(searchText: String?): CharSequence? {
        return searchText
    }

    override fun bindView(itemView: View, item: Item) {
        when (itemView) {
            is MasterServicePharmacyCardView -> {
                (item as? ServicePharmacyDataModel)?.let {
                    itemView.bind(it)
                }
            }
            is ServiceDetailsInfoView -> {
                if (item is MasterService) {
                    itemView.bindChange(item.serviceName) {
                        parentActivity?.presenter?.serviceDetails(item)
                    }
                }
                // This is set for every ServiceDetailsInfoView, even when the item is not a
                // MasterService and nothing was bound.
                itemView.isClickable = false
            }
            is EmptyServicesView ->
                (item as? EmptyViewData)?.let {
                    itemView.bind(it)
                }
            is HomeLocationView -> {
                (item as? TextCharSequence)?.let {
                    itemView.bindChangePostcode(it.text) {
                        parentActivity?.presenter?.changePostcode()
                    }
                    itemView.setMarginDp(12, 0, 12, 12)
                }
            }
            is SectionHeaderView -> itemView.bind(item)
        }
    }

    override fun itemView(viewType: Int): View {
        // View types 0, 21, 46 and 66 get their own views; any other type falls back to a pharmacy
        // card.
        return when(viewType) {
            0 -> SectionHeaderView(viewContext)
            21 -> ServiceDetailsInfoView(viewContext)
            46 -> EmptyServicesView(viewContext)
            66 -> HomeLocationView(viewContext)
            else -> MasterServicePharmacyCardView(viewContext)
        }
    }


}
