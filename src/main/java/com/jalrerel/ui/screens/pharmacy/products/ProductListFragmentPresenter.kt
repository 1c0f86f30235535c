/*
 * Drives a pharmacy product listing: on attach it loads the group's categories, selects one and
 * shows its products, then fetches further pages through the shop manager as the user scrolls or
 * searches. Each category keeps its fetched products, and collectionCursors keeps its next-page
 * cursor, so reselecting a category restores both. The shared items list backs what the view
 * shows, and requestId with isLoading ties each response to the newest request.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.ScreenNames
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject
import java.util.IdentityHashMap

open class ProductListFragmentPresenter @Inject constructor(
    dataManager: DataManager,
    val shopManager: ShopManager,
    val pharmacyNavigator: PharmacyNavigator,
    val analyticsManager: AnalyticsManager
) : BasePresenter<ProductListView>(dataManager) {

    open val pharmacyEssentialsInfo: String?
        get() = ""

    val categoryGroup: CategoryGroup?
        get() = view.arguments?.getParcelable("CategoryGroup")

    var category: Category? = null

    var items: MutableList<Item> = mutableListOf()
    var collections: MutableList<Category> = mutableListOf()

    private var nextPageCursor: String? = null

    /**
     * Keyed by instance identity rather than equals, so only the exact Category objects held in
     * collections share a saved cursor; an unseen category yields null, which makes its first
     * fetch start at page one.
     */
    private val collectionCursors = IdentityHashMap<Category, String?>()

    override fun onViewAttached() {
        super.onViewAttached()

        category = categoryGroup?.category

        fetchCollections()
        logViewLoadedEvent()

        view.displayEmptyProducts(false)
    }

    open fun logViewLoadedEvent() {
        analyticsManager.otc.otcPlpLoaded()
    }

    override fun onViewResumed() {
        super.onViewResumed()

        logScreenName()
    }

    open fun logScreenName() {
        pharmacyNavigator.currentActivity().setScreenName(ScreenNames.OTC_PRODUCT_LISTING_PAGE.screenName)
    }

    open fun fetchCollections() {
        shopManager.fetchCategories(categoryGroup, { results ->
            if (results.isNotEmpty()) {

                collections.addAll(results)
                view?.displayCollections(collections)

                // Example: if the arguments named a category whose title matches the third result,
                // that one is selected; with no match or no initial category, the first result is.
                val category = collections.firstOrNull { it.title == category?.title }
                category?.let { collectionSelected(it) } ?: collectionSelected(collections[0])
            } else {
                view.displayEmptyProducts(true)
            }

        }, {
            onError(it)
        })
    }

    /**
     * After the base handling, clears progress and redraws the current items, so the empty state
     * appears when nothing was loaded.
     */
    override fun onError(throwable: Throwable) {
        super.onError(throwable)

        dismissProgress()

        // at the end update the products and display
        displayProducts(items)
    }

    open fun collectionSelected(collection: Category) {
        // A new collection pages from the start, a cached one resumes from its saved cursor, and a
        // pending response is dropped.
        nextPageCursor = collectionCursors[collection]
        // Bumping the id makes any in-flight products() response for the previous collection fail
        // its request check; clearing isLoading lets paging start at once for the new one.
        requestId++
        isLoading = false
        view.displayEmptyProducts(false)
        analyticsManager.otc.otcChangeCategory(collection.title)

        category = collection

        collections.forEach { it.selectionStatus = false }
        collection.selectionStatus = true

        view?.updateCollections(collections.indexOf(collection))

        // The list is rebuilt from this collection's cached products, so it never mixes products
        // of two collections.
        items.clear()

        // for a group with an id, list the category description before the products
        if (categoryGroup?.id != null) {
            category?.description?.let { description ->
                items.add(
                    0,
                    Action(47, null, description)
                )
            }
        }

        items.addAll(collection.products!!)
        view?.displayItems(items)
        view?.updateProducts()

        view.displayEmptyProducts(false)

        // fetch products if they are empty
        if (collection.products.isNullOrEmpty()) {
            if (collection.title != null)
                products()
            else {
                view?.dismissProgress()
                view.displayEmptyProducts(true)
            }
        }
    }

    var searchQuery: String? = null

    private var isLoading = false

    private var requestId = 0

    /**
     * Fetches one page at the current cursor: search results are appended to items and the whole
     * list redrawn, while a category page is also cached in the category with its cursor. Results
     * already in items are skipped.
     */
    fun products(query: String? = null) {
        isLoading = true

        // fetch the products of the selected category
        val categoryGroup = categoryGroup ?: CategoryGroup()
        categoryGroup.category = category

        showProgress()
        // collectionSelected, searchProducts or a later call here bumps requestId, so this
        // captured id marks the response stale.
        val request = ++requestId
        shopManager.fetchProducts(query, nextPageCursor, categoryGroup, { response ->

            // A response superseded by another query or collection is dropped.
            if (request != requestId) {
                // Example: the user switches collection while page 2 loads; the late page is
                // ignored, and progress stays up only if a newer fetch is still loading.
                if (!isLoading) view?.dismissProgress()
                return@fetchProducts
            }

            val results = response.responseList
            // A null cursor after the last page stops loadNextPage.
            nextPageCursor = response.pagination?.after

            if (query != null) {
                analyticsManager.otc.otcProductSearch(query, results?.isNotEmpty() == true)
                items.addAll(results) { !items.contains(it) }
                displayProducts(items)
            } else {
                category?.products?.addAll(results) { !items.contains(it) }
                category?.let { collectionCursors[it] = nextPageCursor }
                items.addAll(results) { !items.contains(it) }
                view?.updateProducts()
            }
            view?.dismissProgress()

            isLoading = false

        }, {
            onError(it)

            isLoading = false
            view?.dismissProgress()
        })
    }

    open fun checkout() {

    }

    /**
     * A fetch in flight or the lack of a further page ends this call, so two pages are never
     * requested at once.
     */
    fun loadNextPage() {
        if (!isLoading && nextPageCursor != null)
            nextPage()
    }

    open fun nextPage() {
        products(searchQuery)
    }

    open fun onProductSelected(product: Product) {
        analyticsManager.otc.otcProductTap(product.title, product.isPmed)

        // The details screen gets the group's pharmacy and, when the group's category has a
        // description, a new category holding its id, description and title.
        product.pharmacyId = this.categoryGroup?.pharmacyId
        val groupCategory = this.categoryGroup?.category?.description
        if (groupCategory != null) {
            val category = Category()
            category.id = this.categoryGroup?.category?.id
            category.description = groupCategory
            category.title = this.categoryGroup?.category?.title
            product.category = category
        }

        pharmacyNavigator.productDetails(product)
    }

    open fun searchProducts(query: String?) {
        // another query lists its own results, paged from the start
        if (query != searchQuery) { items = mutableListOf(); nextPageCursor = null; requestId++; isLoading = false }
        searchQuery = query
        // Queries under three characters only reset the list and fetch nothing.
        if (!query.isNullOrEmpty() && query.length >= 3)
            products(query)
    }

    private fun displayProducts(list: List<Item>) {
        view?.displayItems(list)

        view.displayEmptyProducts(list.isEmpty())
    }
}
