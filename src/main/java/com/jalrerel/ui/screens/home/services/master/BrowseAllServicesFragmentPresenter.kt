/*
 * Drives a browsable list of master services for one category at a time. On attach it loads the
 * categories and asks the view to select the first one. Fetching a category either replaces or
 * appends pages in data, and showData turns data into an optional postcode row, a counted header
 * and rows with rounded edges. Search filters data locally by name. Scrolling calls pageChanged,
 * which asks for the next page only while pagination is set and no request is running, and a
 * postcode picked from an address is stored on the selected category before it is fetched again.
 */
package com.jalrerel.ui.screens.home.services.master

import com.jalrerel.R
import com.jalrerel.data.api.Pagination
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.ServiceCategory
import com.jalrerel.data.api.model.response.ServiceViewModel
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.getQuantityStringArgs
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.home.services.RoundEdge
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.search.basic.list.ListItemPresenter
import com.jalrerel.ui.widgets.SectionHeader
import com.jalrerel.ui.widgets.TextCharSequence

import javax.inject.Inject

class BrowseAllServicesFragmentPresenter @Inject constructor(
    addressManager: AddressManager,
    val pharmacyManager: PharmacyManager,
    val analyticsManager: AnalyticsManager,
    val userManager: UserManager,
    val userNavigator: UserNavigator,
    val pharmacyNavigator: PharmacyNavigator,
    val addressNavigator: AddressNavigator,
    private val locationNavigator: LocationNavigator
) :
    ListItemPresenter<ServiceViewModel, ServicesView>(addressManager) {

    /**
     * The last category passed to fetchServices; paging, the postcode header row and detail
     * navigation all read its postcode and page settings.
     */
    private var selectedCategory: ServiceCategory? = null
    /**
     * Page info from the latest response; null means no further pages will be requested.
     */
    var pagination: Pagination? = null

    /**
     * All rows loaded so far across pages; search filters this list, and an empty query shows it
     * again.
     */
    private var data: ArrayList<ServiceViewModel> = ArrayList()
    val showResultsView: Boolean
        get() = false

    val pharmacy: Pharmacy?
        get() = view?.arguments?.getExtra(Pharmacy::class.java)

    override fun onViewAttached() {
        view?.showResultsAndSearchView(showResultsView)
        pharmacyManager.servicesCategories({ serviceList ->
            view?.displayCategories(serviceList)
            // An empty category list selects nothing, so no services are fetched.
            serviceList.getOrNull(0)?.let { category ->
                view?.selectCategory(serviceList, category)
            }
        }, {
            super.onError(it)
        })
    }

    fun fetchServices(category: ServiceCategory) {
        showProgress()
        selectedCategory = category
        // isLoading stays true until one of the callbacks runs, which stops pageChanged from
        // starting a second request.
        isLoading = true
        pharmacyManager.masterServices(category, { pageData ->
            dismissProgress()
            val list = pageData.response
            // A response that names a current page goes through paged handling; without one, the
            // list replaces data outright.
            pageData.pagination?.current?.let {
                pagination = pageData.pagination
                // An empty page clears pagination, so pageChanged stops asking for more.
                if (list.isEmpty())
                    pagination = null
                // Page 0 restarts the list, while later pages are appended; for page 1, the
                // previous last row goes from BOTTOM to NONE, the new last row gets BOTTOM, and
                // only the new rows are sent to the view.
                if (pagination?.current == 0) {
                    data = ArrayList()
                    data.addAll(list)
                    showData(data)
                } else {
                    (data.lastOrNull() as? MasterService)?.round = RoundEdge.NONE
                    list.lastOrNull()?.round = RoundEdge.BOTTOM
                    data.addAll(list)
                    view?.updateItems(list)
                }
            } ?: run {
                data = ArrayList()
                data.addAll(list)
                showData(data)
            }
            isLoading = false
        }, {
            super.onError(it)
            isLoading = false
        })
    }

    private fun getNearByServices(it: String?) {
        // A null postcode shows the empty message instead of fetching.
        it?.let {
            // The postcode is kept on the category so that both the request and the header row use
            // it.
            selectedCategory?.postcode = it
            selectedCategory?.fetchServices()
        } ?: showEmptyData()
    }

    private fun showEmptyData() {
        val masterItem = EmptyViewData(getString(R.string.no_services_found))
        view?.displayItems(listOf(masterItem), 0, null)
    }

    override fun search(query: String?) {
        if (query.isNullOrEmpty())
            showData(data)
        else
            searchItems(query)
    }

    override fun searchItems(query: String) {
        if (data.isNotEmpty()) {
            val filterData = ArrayList<ServiceViewModel>()
            data.forEach {
                // Case-insensitive substring match; rows with a null name never match.
                if (it.name?.contains(query, true) == true)
                    filterData.add(it)
            }
            showData(filterData)
        }
    }

    /**
     * Callers pass either the full data or a filtered copy, so the header count and the edge
     * rounding follow what is actually shown.
     */
    private fun showData(data: List<ServiceViewModel>) {
        dismissProgress()

        val list = arrayListOf<Item>()

        if (selectedCategory?.postcode != null) {
            list.add(TextCharSequence().apply { setText(selectedCategory?.postcode) })
        }

        val resultData = data.size

        if (resultData > 0) {
            val title = view.viewContext.getQuantityStringArgs(
                R.plurals.s_available_services,
                pagination?.total ?: resultData
            )
            list.add(SectionHeader(valueStart = title))

            val firstItem = data.firstOrNull()
            val lastItem = data.lastOrNull()
            // A single row rounds all its corners; otherwise the first row gets TOP and the last
            // gets BOTTOM, and rows between keep their value, e.g. three rows give TOP, unchanged,
            // BOTTOM.
            if (resultData == 1) {
                (firstItem as? MasterService)?.round = RoundEdge.ALL
                firstItem?.let {
                    list.add(firstItem)
                }
            } else {
                (firstItem as? MasterService)?.round = RoundEdge.TOP
                (lastItem as? MasterService)?.round = RoundEdge.BOTTOM
                val dataWithOutEdge = data.drop(1).dropLast(1)
                firstItem?.let {
                    list.add(it)
                }
                list.addAll(dataWithOutEdge)
                lastItem?.let {
                    list.add(it)
                }
            }

            view?.displayItems(list, resultData, null)
        } else {
            showEmptyData()
        }
    }

    fun onPharmacyServiceClicked(masterService: MasterService) {
        // Copies the current postcode so the details screen works with the same area.
        masterService.postcode = selectedCategory?.postcode
        pharmacyNavigator.masterServiceDetails(masterService)
    }

    fun changePostcode() {
        // The subscription is made before the postcode picker opens, so the chosen address reaches
        // postCodeFetched.
        addressManager.subscribeAddressSelection(
            {
                postCodeFetched(it.postcode)
            }, {
                onError(it)
            })
        addressNavigator.changePostCode(null)
    }

    private fun postCodeFetched(postcode: String) {
        getNearByServices(postcode)
    }

    override fun shouldDisplayError(): Boolean {
        return false
    }

    fun onAddressSelected(address: Address?) {
        getNearByServices(address?.postcode)
    }

    fun fetchNextServices(selectedCategory: ServiceCategory) {
        val current = if (pagination?.current != null) pagination?.current else null
        // A next page exists only when pagination.next contains the text of current plus one, e.g.
        // current 2 looks for "3".
        val next = pagination?.next?.contains((current?.plus(1)?.toString() ?: "")) == true
        // When there is no next page, pagination is cleared, which makes later pageChanged calls
        // do nothing; follow-up pages always request 10 rows.
        if (next) {
            selectedCategory.page = pagination?.current?.plus(1)
            selectedCategory.limit = 10
            fetchServices(selectedCategory)
        } else
            pagination = null
    }

    fun pageChanged(it: Int?) {
        // Ignores calls while a request is running, before any paged response, or when the
        // position is null.
        if (pagination?.current != null && !isLoading && it != null)
            // With no selected category, only the loading flag is reset.
            selectedCategory?.fetchNextServices() ?: run { isLoading = false }
    }

    private var isLoading = false

    fun categorySelected(serviceCategory: ServiceCategory) {
        // Resets paging so the new category starts with a first request that has no page or limit
        // set.
        pagination = null
        serviceCategory.page = null
        serviceCategory.limit = null
        serviceCategory.fetchServices()
    }

    /**
     * The extension compiles to a method that takes a ServiceCategory, which is the same JVM
     * signature as fetchServices(category), so it needs its own JVM name.
     */
    @JvmName("fetchCategoryServices")
    private fun ServiceCategory.fetchServices() {
        fetchServices(this)
    }

    /**
     * Renamed for the same reason, since it would clash with fetchNextServices(selectedCategory).
     */
    @JvmName("fetchNextCategoryServices")
    private fun ServiceCategory.fetchNextServices() {
        fetchNextServices(this)
    }
}
