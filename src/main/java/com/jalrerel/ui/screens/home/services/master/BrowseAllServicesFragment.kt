/*
 * Shows a pageable, filterable list of services whose rows depend on item type: section headers,
 * an empty placeholder, a change-postcode row and service cards. The presenter drives the screen
 * through ServicesView callbacks. displayCategories builds a horizontal strip of category chips,
 * selectCategory marks one chip and reports it back, and updateItems appends services to the list.
 * Card taps, postcode changes, page changes and an OK activity result carrying an Address all go
 * back to the presenter.
 */
package com.jalrerel.ui.screens.home.services.master

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.response.ServiceCategory
import com.jalrerel.data.api.model.response.ServiceViewModel
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.clickEffect
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.setLayoutParams
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.home.component.HomeLocationView
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.search.basic.list.ListItemFragment
import com.jalrerel.ui.widgets.SectionHeaderView
import com.jalrerel.ui.widgets.TextCharSequence

class BrowseAllServicesFragment :
    ListItemFragment<ServiceViewModel, ServicesView, BrowseAllServicesFragmentPresenter>(),
    ServicesView {


    /**
     * Returns null while the fragment has no view, so callers must handle a missing layout.
     */
    val layoutFilter: ConstraintLayout? get() = view?.findViewById(R.id.layoutFilter)

    /**
     * Looked up again on every access. displayCategories and selectCategory both use it to reach
     * the current chip strip.
     */
    val smartRecyclerViewHorizontalItems:
            SmartRecyclerView<ServiceCategory, AppCompatTextView> get() {
        return view.findViewById(R.id.smartRecyclerViewHorizontalItems)
    }

    override val shouldShowSearchCurrentLocation: Boolean = false

    /**
     * The change link and the results count both follow the presenter's showResultsView flag, and
     * are false while no presenter is set.
     */
    override val shouldShowChange: Boolean
        get() = presenter?.showResultsView ?: false

    override val shouldShowResultsCount: Boolean
        get() = presenter?.showResultsView ?: false

    override val enableTextChangeSearch: Boolean = true

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.servicesPresenter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.getColor(R.color.screenBackground)?.let { color ->
            smartRecyclerViewItems?.setBackgroundColor(color)
        }

        // Each new page position is passed to presenter.pageChanged.
        smartRecyclerViewItems?.setPageListener { position ->
            presenter?.pageChanged(position)
        }
    }

    override fun queryHint(): CharSequence {
        return getString(R.string.hint_filter_by_name)
    }

    /**
     * The numbers here must match those in bindView. 0 gives a header, 46 the empty placeholder
     * and 66 the postcode row, and any other type, e.g. 5, gives a service card.
     */
    override fun itemView(type: Int): View {
        return when (type) {
            // section header
            0 -> {
                SectionHeaderView(viewContext)
            }
            // empty services placeholder
            46 -> {
                EmptyServicesView(viewContext)
            }

            // change postcode row
            66 -> {
                HomeLocationView(viewContext)
            }
            else -> MasterServiceCardView(viewContext)
        }
    }

    override fun bindView(view: View, item: Item) {
        when (item?.itemType) {
            46 -> {
                bindEmptyView(view, item)
            }

            66 -> {
                // A type-66 item that is not a TextCharSequence leaves the row unbound.
                val change = item as? TextCharSequence

                if (change != null) {
                    val homePostcode = view as? HomeLocationView

                    homePostcode?.bindChangePostcode(change.text) {
                        presenter?.changePostcode()
                    }
                }
            }

            else -> {
                // Headers are not handled in an earlier branch of the when, so they are told apart
                // from cards here by their view class.
                if (view is SectionHeaderView) {
                    view.bind(item)
                } else {
                    // The tap listener reuses the same service that was bound. If the item is not
                    // a MasterService, nothing is bound or attached.
                    val pharmacyRow = view as? MasterServiceCardView
                    (item as? MasterService)?.let { service ->
                        pharmacyRow?.bind(service)
                        pharmacyRow?.setOnClickListener {
                            presenter.onPharmacyServiceClicked(service)
                        }
                    }
                }
            }
        }
    }

    /**
     * A type-46 item is expected to be EmptyViewData; the hard cast throws if it is not.
     */
    private fun bindEmptyView(view: View, item: Item?) {
        if (view is EmptyServicesView) {
            view.bindService(item as EmptyViewData)
        }
    }

    /**
     * The data is appended rather than replacing what is there, so pages build up, and the whole
     * list is then redrawn.
     */
    override fun updateItems(data: List<MasterService>) {
        smartRecyclerViewItems?.apply {
            adapter?.addAll(data)
            notifyDataSetChanged()
        }
    }

    override fun getTitle(): String {
            // Empty when the fragment has no context.
            return context?.getString(R.string.select_service) ?: ""
        }

    override fun onChangeClicked() {
        presenter.changePostcode()
    }

    override fun setViewTitle(title: String) {
        setTitle(title)
    }

    /**
     * The search view and the results view are always shown or hidden together.
     */
    override fun showResultsAndSearchView(show: Boolean) {
        showSearchView(show)
        showResultView(show)
    }

    override fun selectCategory(
        categories: List<ServiceCategory>,
        category: ServiceCategory?
    ) {

        // This changes the passed objects in place; clonedList is a new list holding the same
        // objects. Every flag is cleared, then each category whose name matches is marked and
        // reported. Example: A(selected), B with category B gives A false, B true and
        // categorySelected(B). A null category clears all flags and reports nothing.
        val clonedList = categories.mapTo(mutableListOf<ServiceCategory>()) {
            if (it.selected) {
                it.selected = false
            }
            if (category != null && it.name == category.name) {
                it.selected = true
                presenter?.categorySelected(it)
            }
            return@mapTo it
        }

        // Giving the adapter the list and redrawing it updates the chip colours to match the new
        // flags.
        smartRecyclerViewHorizontalItems.baseAdapter?.setItems(
            clonedList
        )

        smartRecyclerViewHorizontalItems.notifyDataSetChanged()
    }

    override fun displayCategories(categories: List<ServiceCategory>) {
        // The search view is always shown, but the filter layout is hidden when there are no
        // categories.
        showSearchView(true)
        layoutFilter?.let {
            it.visibleGone(categories.isNotEmpty())
        }

        smartRecyclerViewHorizontalItems.run {

            smartBinder(object :
                SmartRecyclerView.SmartViewBinder<ServiceCategory, AppCompatTextView>() {
                override fun itemView(context: Context): AppCompatTextView {
                    return AppCompatTextView(context)
                }

                override fun bind(view: AppCompatTextView, t: ServiceCategory) {
                    view.run {
                        text = t.name
                        setTextAppearance(R.style.StyleDefaultBodySemiBoldText)
                        setLayoutParams()
                        setPaddingDp(12, 6, 12, 6)
                        setMarginDp(8)

                        // A selected chip gets white text on the primary rounded shape; the others
                        // get primary text on a grey border.
                        if (t.selected) {
                            setTextColorRes(R.color.white)
                            setBackgroundResource(R.drawable.shape_round_primary)
                        } else {
                            setTextColorRes(R.color.colorPrimary)
                            setBackgroundResource(R.drawable.shape_round_border_grey)
                        }
                        clickEffect()
                        // The chip passes the original list and its own category, so the flags
                        // changed here are what the next redraw shows.
                        setOnClickListener {
                            selectCategory(categories, t)
                        }
                    }
                }
            }).horizontally(categories)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only RESULT_OK is handled. If data is null, a null address goes to the presenter; any
        // other result is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                presenter.onAddressSelected(data?.getExtra(Address::class.java))
            }
        }
    }
}
