/*
 * A base fragment for list-style search screens that inflates a shared search layout and wires its
 * search box, current-location link and change link to the presenter. When attached, it subscribes
 * to the host ListAndMapSearchActivity's presenter and forwards each item list to this fragment's
 * presenter through itemsChanged. The second handler of that subscription forwards an empty list
 * instead. Results are rendered in displayItems: it shows the count and the search description,
 * then fills the recycler. Row creation and binding are left to subclasses through itemView and
 * bindView, and the open flags and hooks adjust visibility and text.
 */
package com.jalrerel.ui.screens.search.basic.list

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.extensions.isPostcode
import com.jalrerel.extensions.setOnQueryTextListener
import com.jalrerel.extensions.setOnQueryTextSubmitListener
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.search.basic.ListAndMapSearchActivity
import com.jalrerel.utils.ViewUtils
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.Locale

abstract class ListItemFragment<T : Item, V : ListItemView, P : ListItemPresenter<T, V>> : BaseFragment<P>(), ListItemView {

    val smartRecyclerViewItems: SmartRecyclerView<Item, View>? by viewById(R.id.smartRecyclerViewItems)

    private val searchCardView: CardView? by viewById(R.id.searchCardView)
    val itemsSearchView: SearchView? by viewById(R.id.itemsSearchView)
    private val viewSearchCurrentLocation: TextView? by viewById(R.id.viewSearchCurrentLocation)

    private val layoutResults: ViewGroup? by viewById(R.id.layoutResults)
    private val titleResultsCount: TextView? by viewById(R.id.titleResultsCount)
    private val searchDescription: TextView? by viewById(R.id.searchDescription)

    private val textViewChange: TextView? by viewById(R.id.textViewChange)

    override fun onCreateViewId(): Int {
        return R.layout.fragment_search_items
    }

    /**
     * Each of these open flags is read in onViewAttached and again in displayItems, so an override
     * takes effect in both places.
     */
    open val shouldShowSearchView: Boolean
        get() = true

    open val shouldShowSearchCurrentLocation: Boolean
        get() = true

    open val shouldShowResultsCount: Boolean
        get() = true

    abstract fun itemView(type: Int): View

    open val shouldShowChange: Boolean
        get() = false

    /**
     * When true, every text change in the search box starts a search; otherwise a search starts
     * only when the query is submitted.
     */
    open val enableTextChangeSearch: Boolean
        get() = false

    @SuppressLint("CheckResult")
    override fun onViewAttached() {

        // observe the items to notify the presenter
        (activity as? ListAndMapSearchActivity<*, *, *>)?.presenter()
                ?.subscribe(Consumer<List<T>> { it -> presenter?.itemsChanged(it) },
                        Consumer { presenter?.itemsChanged(ArrayList()) })

        // setup the search event
        if (enableTextChangeSearch) {
            itemsSearchView?.setOnQueryTextListener { query ->
                presenter.search(query)
            }
        } else {
            itemsSearchView?.setOnQueryTextSubmitListener { query ->
                presenter?.search(query)
            }
        }

        // setup the current location click
        viewSearchCurrentLocation?.setOnClickListener {
            onCurrentLocationClicked()
        }


        itemsSearchView?.queryHint = queryHint()

        itemsSearchView?.visibleGone(shouldShowSearchView)
        viewSearchCurrentLocation?.visibleGone(shouldShowSearchCurrentLocation)

        textViewChange?.setOnClickListener { onChangeClicked() }
        textViewChange?.visibleGone(shouldShowChange)

        // The results block starts hidden and stays hidden until displayItems runs.
        showResultView(false)
        showSearchView(shouldShowSearchView)
    }

    open fun queryHint(): CharSequence {
        return getString(R.string.your_postcode)
    }

    /**
     * Asks the host activity's presenter to check location permission; the listener hands the
     * location it receives to searchByCurrentLocation.
     */
    open fun onCurrentLocationClicked() {
        (activity as? ListAndMapSearchActivity<*, *, *>)
                ?.presenter()
                ?.checkLocationPermission(OnActionListener { defaultLocation -> presenter.searchByCurrentLocation(defaultLocation) })
    }

    override fun clearSearchInput() {
        // Passing false clears the text without submitting it.
        itemsSearchView?.setQuery(null, false)
    }

    override fun hideKeyboard() {
        ViewUtils.hideKeyboard(viewContext, itemsSearchView)
    }

    protected fun showResultView(show: Boolean) {
        layoutResults?.visibleGone(show)
    }

    open fun showSearchView(show: Boolean) {
        searchCardView?.visibleGone(show)
    }

    @SuppressWarnings("LongMethod")
    override fun <T : Item> displayItems(items: List<T>, results: Int, searchText: String?) {
        // Both sections are set again on each display, because onViewAttached hid the results
        // block.
        showSearchView(shouldShowSearchView)
        showResultView(shouldShowResultsCount)

        // display the results
        if (results > 0) {
            // With results = 3, the plural form for quantity 3 is chosen and 3 is passed as its
            // format argument; results of 0 or below show the no-results text.
            titleResultsCount?.text = resources.getQuantityString(R.plurals.results, results, results)
        } else {
            titleResultsCount?.text = getString(R.string.no_results)
        }

        // display the search description, postcodes in upper case
        searchDescription?.text = getListShowingText(searchText?.let {
            // Text that isPostcode accepts is upper-cased before it reaches getListShowingText; a
            // null searchText stays null.
            if (it.isPostcode()) {
                it.uppercase()
            } else {
                it
            }
        })


        // hook up the on item clicked
        smartRecyclerViewItems?.setOnItemClickListener { item ->
            presenter?.onItemClicked(item)
        }

        // setup the binder to handle rendering the list
        smartRecyclerViewItems?.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            // The view type is read by index from the captured items list, which must be the same
            // list passed to vertically so that the indexes line up.
            override fun getItemViewType(index: Int) = items.get(index).itemType

            // Ignores the context and delegates to the fragment's own abstract itemView.
            override fun itemView(context: Context, type: Int): View = itemView(type)

            override fun bind(view: View, item: Item) {
                bindView(view, item)
            }

        })?.vertically(items)
    }

    /**
     * The default returns null, which leaves the search description blank.
     */
    open fun getListShowingText(searchText: String? = null): CharSequence? {
        return null
    }

    open fun onChangeClicked() {
    }

    abstract fun bindView(view: View, item: Item)
}
