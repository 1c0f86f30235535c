/*
 * Shows a searchable list of pharmacies and action rows. The presenter, injected from the fragment
 * component, supplies the data, the user location, the mode, the title and the list summary text.
 * itemView creates a view for each item type and bindView fills it later, so the two when blocks
 * must use the same numbers: -1 and 1 are CardButtons, 0 is a ButtonCardView, and any other type
 * is a pharmacy card.
 */
package com.jalrerel.ui.screens.pharmacy.search.list

import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.html
import com.jalrerel.extensions.setMargin
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.pharmacy.search.components.ButtonCardView
import com.jalrerel.ui.screens.pharmacy.search.components.ButtonCardViewModel
import com.jalrerel.ui.screens.pharmacy.search.components.PharmacyCardView
import com.jalrerel.ui.screens.pharmacy.search.components.PharmacyViewModel
import com.jalrerel.ui.screens.search.basic.list.ListItemFragment
import com.jalrerel.ui.widgets.CardButton

open class PharmaciesFragment : ListItemFragment<Pharmacy, PharmaciesView, PharmaciesPresenter>(), PharmaciesView {

    private lateinit var viewSearchCurrentLocation: TextView

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.pharmaciesPresenter
    }

    override fun setViewTitle(title: String) {
        setTitle(title)
    }

    /**
     * The field is assigned here, after the parent's attach handling, because the lookup needs the
     * attached view; reading this lateinit field before this point throws.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        viewSearchCurrentLocation = view.findViewById<TextView>(R.id.viewSearchCurrentLocation).apply {
            visible()
        }
    }

    override fun queryHint(): CharSequence = getString(R.string.search_by_postcode)

    override fun bindView(view: View, item: Item) {
        when (item?.itemType) {
            -1 -> {
                view as CardButton
                view.isClickable = true
                view.background = null
                view.text = (item as Action).value.html()
            }
            // Type 1 differs from -1 only in its margins. The value toPixels(16) is computed once
            // and used for all four sides.
            1 -> {
                view as CardButton
                val marginPx = view.toPixels(16).toInt()
                view.isClickable = true
                view.background = null
                view.setMargin(marginPx, marginPx, marginPx, marginPx)
                view.text = (item as Action).value.html()
            }
            // A click on the action card sends the same item back to the presenter.
            0 -> {
                (view as ButtonCardView).bind(item as ButtonCardViewModel) {
                    presenter.onItemClicked(item)
                }
            }
            else -> {
                (view as PharmacyCardView).bindPharmacy(
                    PharmacyViewModel(
                        pharmacy = item as Pharmacy,
                        userLocation = presenter?.location,
                        isClassicMode = presenter.isClassicMode
                    )
                )
            }
        }
    }

    override fun itemView(type: Int): View {
        val themedContext = viewContext
        return when (type) {
            -1 -> {
                CardButton(themedContext)
            }
            0 -> {
                ButtonCardView(themedContext)
            }
            // Type 1 cards also get a corner radius of toPixels(10), and bindView adds their
            // margins later.
            1 -> {
                CardButton(themedContext).apply {
                    radius = toPixels(10)
                }
            }
            else -> PharmacyCardView(themedContext)
        }
    }

    override fun getListShowingText(searchText: String?): CharSequence? =
        presenter?.getListShowingText(searchText)
}
