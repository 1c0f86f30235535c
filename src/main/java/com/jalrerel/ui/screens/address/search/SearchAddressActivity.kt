/*
 * Lets the user search for an address and pick a result. The screen title and an optional postcode
 * come from intent extras. Submitting the search view sends the query to the presenter's
 * searchAddress. Results arrive through displayAddresses, which builds a vertical list whose row
 * views are chosen by itemType, and a tapped row goes back to the presenter via onItemClicked.
 */
package com.jalrerel.ui.screens.address.search

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SearchView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseProgressActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.Address
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.html
import com.jalrerel.extensions.setMargin
import com.jalrerel.extensions.setOnQueryTextSubmitListener
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.upperCase
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.address.component.AddressItemView
import com.jalrerel.ui.widgets.CardButton
import com.jalrerel.utils.ViewUtils

open class SearchAddressActivity : BaseProgressActivity<SearchAddressActivityPresenter>(), SearchAddressActivityView {
    /**
     * This is assigned in onCreate, so a displayAddresses call before that point would fail on the
     * lateinit access.
     */
    private lateinit var smartRecyclerViewAddress: SmartRecyclerView<Item, View>
    private val addressSearchView: SearchView
        get() = findViewById(R.id.addressSearchView)

    override fun getContentLayoutId(): Int {
        return R.layout.activity_search_address
    }

    override fun inject(activityComponent: ActivityComponent?) {
        // If the component is null, presenter is set to null and every presenter?. call in this
        // class does nothing.
        presenter = activityComponent?.searchAddressActivityPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCentralisedTitle(intent?.getStringExtra("Title") ?: getString(R.string.search_address))
        smartRecyclerViewAddress = findViewById(R.id.smartRecyclerViewAddressSearch)
        smartRecyclerViewAddress.showLines()
        addressSearchView.requestFocus()
        // The submit listener is registered before setQuery below, so its submit=true runs a
        // search for the postcode extra at once, after upper-casing it.
        addressSearchView.setOnQueryTextSubmitListener {
            presenter?.searchAddress(it)
        }
        val postcode = intent?.getStringExtra("postcode")
        if (postcode != null) {
            addressSearchView.setQuery(postcode.upperCase(), true)
        }

    }

    override fun onResume() {
        super.onResume()
        setScreenName(getString(R.string.search_new_address))
    }

    override fun hideKeyboard() {
        ViewUtils.hideKeyboard(viewContext, addressSearchView)
    }

    override fun displayAddresses(items: List<Item>) {
        // The click listener and the binder are replaced on every call. The binder closes over
        // this items list, so view types are read from the newest results.
        smartRecyclerViewAddress.setOnItemClickListener { item ->
            presenter?.onItemClicked(item)
        }
        smartRecyclerViewAddress
            .smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
                override fun getItemViewType(index: Int): Int {
                    return items[index].itemType
                }

                // Item type 17 is an address row; everything else is shown as a card button
                override fun itemView(context: Context, type: Int): View {
                    val view: View = when (type) {
                        17 -> {
                            AddressItemView(context)
                        }

                        else -> {
                            CardButton(context).apply {
                                radius = toPixels(10)
                            }
                        }
                    }
                    return view
                }

                override fun bind(view: View?, item: Item?) {
                    when (item?.itemType) {
                        17 -> {
                            // Both casts depend on itemView having created an AddressItemView for
                            // the same type 17, and on type-17 items being Address instances.
                            with(view as AddressItemView) {
                                bind(item as Address)
                            }
                        }
                        else -> {
                            with(view as CardButton) {
                                // The sides get the full margin and the top and bottom get half.
                                // For example, 12px gives 12, 6, 12, 6, so two neighbouring cards
                                // end up 12px apart.
                                val margin = toPixels(4).toInt()
                                // Items of type 1 are not clickable
                                if (item?.itemType == 1) {
                                    this.isClickable = false
                                }
                                background = null
                                view.setMargin(margin, margin / 2, margin, margin / 2)
                                // Every item that is not type 17 is cast to Action here, and its
                                // value is rendered as HTML.
                                this.setText((item as Action).value.html())
                            }
                        }
                    }
                }
            }).vertically(items)
    }
}
