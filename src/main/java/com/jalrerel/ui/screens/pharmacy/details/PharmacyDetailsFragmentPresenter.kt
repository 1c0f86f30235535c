/*
 * Reads the Pharmacy from the fragment arguments when the view attaches. For edition pharmacies it
 * loads the chain's banners before showing details. The view then gets a list of an optional
 * banners item followed by the pharmacy. It also supplies the pharmacy colour for banner links,
 * the saved user location, banner-swipe analytics and the chat action.
 */
package com.jalrerel.ui.screens.pharmacy.details

import android.location.Location
import android.os.Bundle
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.logDebug
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.banners.BannersList
import com.jalrerel.ui.screens.pharmacy.banners.BannersViewFragmentPresenter
import com.jalrerel.ui.model.Item
import javax.inject.Inject

class PharmacyDetailsFragmentPresenter @Inject constructor(
    dataManager: DataManager,
    private val addressManager: AddressManager,
    analyticsManager: AnalyticsManager,
    pharmacyNavigator: PharmacyNavigator,
    private val pharmacyManager: PharmacyManager
) : BannersViewFragmentPresenter<PharmacyDetailsView>(
    dataManager,
    analyticsManager,
    pharmacyNavigator
) {
    var pharmacy: Pharmacy? = null
    /**
     * Null for non-edition pharmacies and until banners arrive.
     */
    private var bannerList: BannersList? = null

    override fun onViewAttached() {
        bindBundleArguments(view?.baseFragment?.arguments)
    }

    private fun bindBundleArguments(bundle: Bundle?) {
        bundle?.run {
            pharmacy = bundle.getParcelable("Pharmacy")
            // Edition pharmacies show a progress indicator while banners load; displayDetails
            // dismisses it in both branches.
            if (pharmacy?.isEdition == true) {
                view?.showProgress()
                pharmacyManager.loadBanners(pharmacy?.chain?.id) { banners ->
                    bannerList = BannersList(banners)
                    displayDetails()
                }
            } else {
                bannerList = null
                displayDetails()
            }
        }
    }

    private fun displayDetails() {
        view?.run {
            dismissProgress()
            val items = ArrayList<Item?>().apply {
                // Banners come first and only when at least one was loaded; zero banners gives a
                // list holding only the pharmacy.
                bannerList?.let { b -> if (b.banners.isNotEmpty()) add(b) }
                add(pharmacy)
            }
            displayDetails(items)
        }
    }

    /**
     * Falls back to the base white colour when no pharmacy is set.
     */
    override val pharmacyTheme: Int
        get() = pharmacy?.run { getPrimaryColor(view.viewContext) }
            ?: super.pharmacyTheme

    fun getUserLocation(): Location? = addressManager.savedLocation

    /**
     * A swipe is logged only when the pharmacy name, the banner and its title are all non-null.
     */
    override fun onBannerChanged(banner: Banner?) {
        logDebug(this@PharmacyDetailsFragmentPresenter, "onBannerChanged")
        pharmacy?.run {
            pharmacyName?.let {
                if (banner != null) {
                    banner.title?.let { bannerTitle ->
                        analyticsManager.pharmacy.bannerSwiped(it, bannerTitle)
                    }
                }
            }
        }
    }

    /**
     * No chat opens without a pharmacy id.
     */
    fun openPharmacyChat() {
        pharmacy?.run { pharmacyId?.let { pharmacyNavigator.messagePharmacy(it) } }
    }
}
