/*
 * Builds the pharmacy shop home screen from the "Pharmacy" fragment argument. On attach it shows
 * progress and loads banners, then categories whether or not the banners loaded; either outcome of
 * the category fetch ends in displayDetails, which dismisses progress and renders the list. If the
 * pharmacy or its id is null, no fetch starts. Tap handlers then map category titles and link keys
 * back to navigation, browser tabs and analytics events.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.banners.BannersList
import com.jalrerel.ui.screens.pharmacy.banners.BannersViewFragmentPresenter
import javax.inject.Inject

class PharmacyProductsPresenter
@Inject constructor(dataManager: DataManager,
                    var pharmacyManager: PharmacyManager,
                    analyticsManager: AnalyticsManager,
                    pharmacyNavigator: PharmacyNavigator,
                    private val shopManager: ShopManager) : BannersViewFragmentPresenter<PharmacyProductsView>(dataManager, analyticsManager, pharmacyNavigator) {

    var pharmacy: Pharmacy? = null
    private var bannerList: BannersList? = null
    // Null until a category fetch succeeds; a failed fetch leaves it unchanged, so displayDetails
    // then skips the header and category rows.
    private var collections: List<Category>? = null

    override fun onViewAttached() {
        pharmacy    = view?.baseFragment?.arguments?.getParcelable("Pharmacy")

        analyticsManager.otc.pharmacyShopHomeViewed()
        view?.showProgress()
        // Categories are fetched after the banners, whether or not the banners loaded
        pharmacy?.pharmacyId?.let { pharmacyManager.otcBanners(it, { banners ->
            if (!banners.isEmpty()) bannerList = BannersList(banners)
            fetchCollections()
        }, { fetchCollections() }) }
    }

    private fun fetchCollections() = shopManager.fetchCategories(null, { collections ->
        this.collections = collections
        displayDetails()
    }, { displayDetails() })

    private fun displayDetails() {
        view?.dismissProgress()

        val list = arrayListOf<Item>()
        // The banner block goes first and only when the banner fetch returned a non-empty list.
        bannerList?.banners?.let { if (it.isNotEmpty()) list.add(bannerList as BannersList) }

        list.add(Action.details(""))
        collections?.let {
            list.add(Action.header(getString(R.string.medicines_and_treatments)))
            for (collection in it) list.add(Action.action(collection.title))
        }
        // These keys match the cases in onItemSelected, so renaming one means renaming it there
        // too.
        list.add(Action.input(getString(R.string.approved_online_pharmacy), "APPROVED_ONLINE_PHARMACY"))
        list.add(Action.input(getString(R.string.terms_and_conditions), "TERMS_AND_CONDITIONS"))
        list.add(Action.input(getString(R.string.faq), "FAQ"))

        view?.displayDetails(list)
    }

    // Takes the first cached category whose title equals tagName, so with duplicate titles the
    // first always wins. With no match or no categories loaded nothing navigates, though the
    // browse event is still logged.
    fun products(tagName: String) {
        analyticsManager.otc.pharmacyOtcBrowse(tagName)
        collections?.firstOrNull { it.title == tagName }?.let {
            val categoryGroup = CategoryGroup.from(pharmacy)
            categoryGroup.category = it
            pharmacyNavigator.products(categoryGroup)
        }
    }

    private fun browseProducts() = pharmacyNavigator.products(CategoryGroup.from(pharmacy))

    fun searchProducts() {
        analyticsManager.otc.pharmacyOtcSearchTap()
        pharmacyNavigator.searchProducts(CategoryGroup.from(pharmacy))
    }

    override fun onBannerTapped(title: String?) {
        analyticsManager.otc.pharmacyOtcBannerTap(title)
        browseProducts()
    }

    // Uses the parent theme when there is no pharmacy; otherwise viewContext is asserted non-null,
    // so a view must be attached.
    override val pharmacyTheme: Int get() = pharmacy?.getPrimaryColor(view?.viewContext!!) ?: super.pharmacyTheme

    fun onItemSelected(item: Action) {
        // An approved-pharmacy tap with a null gphcUrl opens nothing.
        when (item.clickAction) {
            "APPROVED_ONLINE_PHARMACY" -> pharmacy?.gphcUrl?.let { openChromeTab(it) }
            "FAQ" -> openChromeTab(getString(R.string.url_faq_otc))
            "TERMS_AND_CONDITIONS" -> openChromeTab(getString(R.string.url_terms_and_conditions))
        }

        // Logged for every selected item, including ones whose clickAction matches no case.
        analyticsManager.otc.pharmacyOtcLink(item.value)
    }
}
