/*
 * Builds the services screen for one pharmacy. On attach it reads the pharmacy and an optional
 * service id from the fragment arguments. For edition pharmacies it first loads the chain's
 * banners. It then gives the view a list with an optional banner row followed by the enabled
 * services, each with its corner rounding set. When the fragment sits inside PharmacyHomeFragment,
 * a tapped service is checked for an appointment, and the user is sent to appointment details or
 * to service details. Load errors go through onError, but shouldDisplayError returns false.
 */
package com.jalrerel.ui.screens.pharmacy.services

import android.os.Bundle

import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.api.model.response.PharmacyService.RoundedAppearance
import com.jalrerel.logDebug
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.pharmacy.PharmacyHomeFragment
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.banners.BannersList
import com.jalrerel.ui.screens.pharmacy.banners.BannersViewFragmentPresenter
import com.jalrerel.utils.TimeUtils

import javax.inject.Inject

class PharmacyServicesFragmentPresenter @Inject constructor(
    dataManager: DataManager,
    var pharmacyManager: PharmacyManager,
    analyticsManager: AnalyticsManager,
    pharmacyNavigator: PharmacyNavigator) : BannersViewFragmentPresenter<PharmacyServicesView>(
    dataManager,
    analyticsManager,
    pharmacyNavigator) {

    var pharmacy: Pharmacy? = null
    private var serviceId: String? = null
    private var bannerList: BannersList? = null

    private fun bindBundleArguments(bundle: Bundle?) {
        bundle?.let {
            pharmacy = bundle.getParcelable("Pharmacy")
            serviceId = bundle.getString("serviceId")
            // Edition pharmacies show progress and wait for the chain's banners before the first
            // display; the others display at once with no banner row.
            if (pharmacy?.isEdition == true) {
                view?.showProgress()
                pharmacyManager.loadBanners(pharmacy?.chain?.id) {
                    bannerList = BannersList(it)
                    displayDetails()
                }
            } else {
                bannerList = null
                displayDetails()
            }
            // The requested service loads alongside the banners and, once found, opens through the
            // same path as a tap.
            serviceId?.let { sId ->
                pharmacyManager.loadService(pharmacy?.pharmacyId,
                    sId,
                    {
                        view?.dismissProgress()
                        onPharmacyServiceClicked(it)
                    }) {
                    onError(it)
                }
            }
        }
    }

    override fun onViewAttached() {
        bindBundleArguments(view?.baseFragment?.arguments)
        // Only a failure callback is passed here, so a load error is just routed to onError.
        pharmacyManager.loadAppointments {
            onError(it)
        }
    }

    override val pharmacyTheme: Int
        get() {
            // This uses the pharmacy's primary color once one is bound; the view must be attached
            // because it is dereferenced with !!.
            return pharmacy?.getPrimaryColor(view!!.viewContext)
                   ?: super.pharmacyTheme
        }

    private fun displayDetails() {
        view?.dismissProgress()
        val mainList = ArrayList<Item>()
        var i = 0
        pharmacy?.let { p ->
            p.services?.let { services ->
                // Corner rounding follows the position among the enabled services only
                val enabledCount = services.count { it.serviceEnabled }
                for (service in services) {
                    service.takeIf { it.serviceEnabled }?.let {
                        // With services [on, off, on, on], enabledCount is 3 and the enabled ones
                        // get TOP, NONE and BOTTOM. A single enabled service gets BOTH.
                        when {
                            enabledCount == 1 -> service.roundedAppearance = RoundedAppearance.BOTH
                            i == 0 -> service.roundedAppearance = RoundedAppearance.TOP
                            i == enabledCount - 1 -> service.roundedAppearance = RoundedAppearance.BOTTOM
                            else -> service.roundedAppearance = RoundedAppearance.NONE
                        }
                        mainList.add(service)
                        i++
                    }
                }
            }
        }
        // The banner carousel is added as the first item, and only when it holds at least one
        // banner.
        val afterSaleList = ArrayList<Item>()
        bannerList?.let {
            if (it.banners.isNotEmpty()) afterSaleList.add(it)
        }
        afterSaleList.addAll(mainList)
        view?.displayServices(afterSaleList)
    }

    fun onPharmacyServiceClicked(pharmacyService: PharmacyService) {
        // Taps do nothing unless the fragment's parent is PharmacyHomeFragment.
        if (view?.baseFragment?.parentFragment is PharmacyHomeFragment) {
            pharmacy?.let { pharma ->
                val single = dataManager.appointmentByService(pharmacyService.serviceId, TimeUtils.nowUTCLocal())
                // If the lookup for an appointment with this service, starting now, succeeds, its
                // details open; any failure falls back to the plain service details.
                val disposable = subscribeSingle(single, {
                    pharmacyNavigator.appointmentDetails(pharma, pharmacyService, it)
                }, {
                    pharmacyNavigator.serviceDetails(pharma, pharmacyService)
                })
                disposable(disposable)
            }
        }
    }

    override fun shouldDisplayError(): Boolean = false

    override fun onBannerChanged(banner: Banner?) {
        logDebug(this, "onBannerChanged")
        // A swipe is logged only when both the pharmacy name and the banner title are present.
        pharmacy?.pharmacyName?.let { pName ->
            banner?.title?.let { bTitle ->
                analyticsManager.pharmacy.bannerSwiped(pName, bTitle)
            }
        }
    }

}
