/*
 * Fragment that shows a searchable, paged product list, a horizontal strip of collections, a
 * floating basket and an empty-state card. onViewAttached finds the views, installs the adapters'
 * binders, and sends collection clicks, item clicks and paging to the presenter. The presenter
 * answers through the ProductListView methods here, which push lists into the recyclers and toggle
 * which views are shown. Subclasses can add item types and change click handling through the open
 * hooks.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.color
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.hideKeyboard
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.basket.Basket
import com.jalrerel.ui.screens.home.adherences.EmptyState
import com.jalrerel.ui.screens.home.adherences.EmptyStateView
import com.jalrerel.ui.screens.pharmacy.products.components.CollectionHeaderView
import com.jalrerel.ui.screens.pharmacy.products.components.FloatingBasketView
import com.jalrerel.ui.screens.pharmacy.products.components.ProductCardView
import com.jalrerel.ui.screens.pharmacy.products.pmed.PmedInfoView

/**
 * Open, with open hooks, so subclasses can change how item types are built, bound and selected.
 */
open class ProductsListFragment : BaseFragment<ProductListFragmentPresenter>(),
    ProductListView {

    /**
     * View references stay null until onViewAttached and are used only through safe calls, so a
     * missing id makes the related calls do nothing.
     */
    var searchCardView: CardView? = null
    override var recyclerViewProducts: SmartRecyclerView<Item, View>? = null
    var cardViewNoResults: EmptyStateView? = null
    var itemsSearchView: SearchView? = null
    var viewFloatingBasket: FloatingBasketView? = null
    var recyclerViewCollections: SmartRecyclerView<Category, View>? = null
    var textViewPharmacyEssentials: TextView? = null

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.getProductListFragmentPresenter()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        searchCardView = findViewById(R.id.searchCardView)
        recyclerViewProducts = findViewById(R.id.recyclerViewProducts)
        cardViewNoResults = findViewById(R.id.cardViewNoResults)
        viewFloatingBasket = findViewById(R.id.viewFloatingBasket)
        itemsSearchView = findViewById(R.id.itemsSearchView)
        textViewPharmacyEssentials = findViewById(R.id.textViewPharmacyEssentials)

        // Default empty-state text; updateEmptyCardText can replace the description later.
        cardViewNoResults?.bind(EmptyState(getString(R.string.no_items_found), R.drawable.ic_basket))

        recyclerViewCollections = findViewById<SmartRecyclerView<Category, View>>(R.id.recyclerViewCollections)?.apply {
            setOnItemClickListener {
                presenter.collectionSelected(it)
            }
        }

        // Each row's type comes from the item's getItemType and picks the view built in itemView.
        // In bind, if the item is not a Product, or the view is not a ProductCardView, the elvis
        // falls through to bindOtherItemView.
        recyclerViewProducts?.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            override fun bind(view: View, item: Item) {
                (item as? Product)?.let { (view as? ProductCardView)?.bind(it) }
                    ?: bindOtherItemView(view, item)
            }

            override fun getItemViewType(index: Int): Int {
                // If the recycler or its items are null, type 0 is returned, which otherItemView
                // turns into an empty View.
                return recyclerViewProducts?.items?.get(index)?.getItemType() ?: 0
            }

            override fun itemView(context: Context, type: Int): View {
                // 42 is the view type of product cards
                return when (type) {
                    42 -> ProductCardView(context)
                    else -> otherItemView(context, type)
                }
            }
        })

        recyclerViewCollections?.smartBinder(object : SmartRecyclerView.SmartViewBinder<Category, View>() {
            override fun bind(view: View, collection: Category) {
                (view as? CollectionHeaderView)?.bind(collection)
            }

            override fun itemView(context: Context): CollectionHeaderView = CollectionHeaderView(context)
        })

        // Asks the presenter for the next page when the list reports that it needs more.
        recyclerViewProducts?.setPageListener {
            presenter.loadNextPage()
        }
        recyclerViewProducts?.setOnItemClickListener {
            onItemSelected(it)
        }

        activity.setToolBarColor(viewContext.color(R.color.white))
    }


    /**
     * Unknown types still get a plain View, so every row type yields a view.
     */
    open fun otherItemView(context: Context, type: Int): View {
        // 47 is the view type of the P-med info item
        return when (type) {
            47 -> PmedInfoView(context)
            else -> View(context)
        }
    }

    /**
     * Only PmedInfoView is bound here. It gets the Action's value and value2, or two nulls if the
     * item is not an Action.
     */
    open fun bindOtherItemView(view: View, item: Item) {
        when (view) {
            is PmedInfoView -> {
                val action = item as? Action
                view.bind(action?.value, action?.value2)
            }
        }
    }

    /**
     * By default only Product items react to a click; other items are ignored.
     */
    open fun onItemSelected(item: Item) {
        (item as? Product)?.let { productSelected(it) }
    }

    open fun productSelected(product: Product) {
        presenter.onProductSelected(product)
    }

    /**
     * Falls back to the pharmacy-essentials title when the presenter has no category group.
     */
    override fun getTitle(): String = presenter.categoryGroup?.title ?: getString(R.string.pharmacy_essentials)

    override fun onCreateViewId(): Int = R.layout.activity_products

    override fun displayCollections(collections: List<Category>) {
        recyclerViewCollections?.horizontally(collections)
    }

    override fun displayItems(items: List<Item>) {
        recyclerViewProducts?.vertically(items)
    }

    override fun updateProducts() {
        recyclerViewProducts?.notifyDataSetChanged()
        // True only when the adapter holds at least one item. A null adapter or null items give
        // false, so with zero items the list is hidden and the no-results card is shown.
        val isProductsVisible = recyclerViewProducts?.baseAdapter?.items?.isNullOrEmpty()?.not() ?: false
        recyclerViewProducts?.visibleGone(isProductsVisible)
        cardViewNoResults?.visibleGone(!isProductsVisible)
    }

    override fun updateCollections(index: Int) {
        recyclerViewCollections?.notifyDataSetChanged()
        // Refreshes the strip and then scrolls it so the collection at index is in view.
        recyclerViewCollections?.scrollToPosition(index)
    }

    override fun collectionsRecyclerView(): SmartRecyclerView<Category, View>? {
        return recyclerViewCollections
    }

    override fun setSearchText(searchQuery: String?) {
        // Passing false sets the text without submitting it as a search.
        itemsSearchView?.setQuery(searchQuery, false)
    }

    /**
     * Shows the floating basket, binds the basket into it and fills the essentials text from the
     * presenter.
     */
    override fun displayBasket(basket: Basket, visibility: Boolean) {
        viewFloatingBasket?.visible()
        viewFloatingBasket?.bindBasket(basket)
        textViewPharmacyEssentials?.text = presenter.pharmacyEssentialsInfo
        textViewPharmacyEssentials?.visibleGone()
    }

    override fun hideBasket() {
        viewFloatingBasket?.gone()
    }

    override fun updateEmptyCardText(charSequence: CharSequence) {
        cardViewNoResults?.updateDescription(charSequence)
    }

    override fun displayEmptyProducts(visibility: Boolean) {
        cardViewNoResults?.visibleGone(visibility)
    }

    override fun hideKeyboard() {
        itemsSearchView?.hideKeyboard()
    }

    /**
     * Hides the soft keyboard when the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }
}
