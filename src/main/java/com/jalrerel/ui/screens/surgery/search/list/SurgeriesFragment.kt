/*
 * Renders GP surgery search results as a list of cards, and the presenter taken from the fragment
 * component runs the search. When the host is FirstOrderSurgeriesActivity, that activity decides
 * whether the result count and the current-location search are shown. Under any other host, the
 * base class defaults apply.
 */
package com.jalrerel.ui.screens.surgery.search.list

import android.view.View

import com.jalrerel.R
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.isPostcode
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSurgeriesActivity
import com.jalrerel.ui.screens.search.basic.list.ListItemFragment
import com.jalrerel.ui.screens.surgery.search.SurgeryListCardView

class SurgeriesFragment : ListItemFragment<GPSurgery, SurgeriesView, SurgeriesPresenter>(), SurgeriesView {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.surgeriesPresenter
    }

    /**
     * Text that isPostcode accepts gets the "near" wording, and any other text gets the "for"
     * wording. A null query returns null, so no caption is shown.
     */
    override fun getListShowingText(searchText: String?): CharSequence? = if (searchText != null)
        if (searchText.isPostcode().not()) getString(R.string.showing_gp_for_s, searchText) else getString(
            R.string.showing_gp_near_s,
            searchText
        )
    else null

    override val shouldShowResultsCount: Boolean
        get() = (activity as? FirstOrderSurgeriesActivity)?.shouldShowResultsCount ?: super.shouldShowResultsCount

    override val shouldShowSearchCurrentLocation: Boolean
        get() = (activity as? FirstOrderSurgeriesActivity)?.shouldShowSearchCurrentLocation
            ?: super.shouldShowSearchCurrentLocation

    override fun itemView(type: Int): View = SurgeryListCardView(viewContext)

    /**
     * If the view or the item is of another type, binding is skipped silently. The presenter's
     * location is passed as is and can be null when there is no presenter.
     */
    override fun bindView(view: View, item: Item) {
        val cardView = view as? SurgeryListCardView
        val surgery = item as? GPSurgery

        if (surgery != null && cardView != null) {
            cardView.bind(surgery, presenter?.location)
        }
    }
}
