/*
 * Drives the pharmacy home screen by drawing any preferred pharmacy held in user preferences at
 * once, then fetching fresh pharmacy data, banners and services and redrawing only on change. The
 * held pharmacy and the pending banner list are shared state across callbacks. A refresh runs
 * refreshPharmacy, then pharmacyBaseResponse, then banners for edition pharmacies, then
 * loadPharmacyServices, whose result decides whether displayPharmacy runs again.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.banners.BannersList
import javax.inject.Inject

class PharmacyHomePresenter @Inject constructor(
    dataManager: DataManager,
    private val analyticsManager: AnalyticsManager,
    internal val pharmacyManager: PharmacyManager,
    private val userManager: UserManager,
    private val pharmacyNavigator: PharmacyNavigator
) : BasePresenter<PharmacyHomeView>(dataManager) {
    private var userPreferences: UserPreferences? = null
    var pharmacy: Pharmacy? = null
    /**
     * Banners from the latest fetch, held here until a services response copies them onto the
     * pharmacy.
     */
    private var bannerList: BannersList? = null

    /**
     * With no preferred pharmacy object, progress shows only when the view is attached and its
     * fragment is visible, and a refresh runs only when a base fragment exists.
     */
    override fun onViewAttached() {
        userManager.userPreference({
            userPreferences = it
            val preferredPharmacy = userPreferences?.preferredPharmacy
            if (preferredPharmacy != null) {
                pharmacy = preferredPharmacy
                this.loadPharmacy()
            } else {
                view?.baseFragment?.let {
                    if (isAttached() && it.isVisible) view?.showProgress()
                    this.refreshPharmacy()
                }
            }
        }, {
            this.onError(it)
        })
    }

    private fun loadPharmacy() {
        pharmacy?.let { pharmacy ->
            displayPharmacy(pharmacy)
            // The held pharmacy gets its services, plus banners when it is an edition, and is
            // redrawn; then a network refresh starts.
            pharmacyManager.loadServices(pharmacyId = pharmacy.pharmacyId) {
                pharmacy.services = it
                if (pharmacy.isEdition()) {
                    pharmacyManager.loadBanners(pharmacy.chain!!.id) {
                        pharmacy.bannerList = BannersList(it)
                        displayPharmacy(pharmacy)
                    }
                } else {
                    pharmacy.bannerList = null
                    displayPharmacy(pharmacy)
                }
                this.refreshPharmacy()
            }
        }
    }

    internal fun displayPharmacy(pharmacy: Pharmacy) {
        // Drawing is skipped unless the view is attached, has a context and the home fragment is
        // current, so late callbacks draw nothing.
        if (!isAttached() || view?.viewContext == null || baseActivity.currentFragment !is PharmacyHomeFragment) {
            return
        }
        getTitle()
        view?.loadPharmacyTabs(pharmacy)
        view?.dismissProgress()
    }

    internal fun refreshPharmacy() {
        if (userPreferences?.preferredPharmacyId != null) {
            pharmacyManager.pharmacy(userPreferences?.preferredPharmacyId, {
                this.pharmacyBaseResponse(it)
            }, {
                this.onError(it)
            })
        }
    }

    private fun pharmacyBaseResponse(pharmacyResponse: Pharmacy) {
        // The response replaces the held pharmacy only when the id, name or logo differ; otherwise
        // the existing object keeps its services and banners.
        if (pharmacy?.id == pharmacyResponse.id &&
            pharmacy?.name == pharmacyResponse.name &&
            pharmacy?.logoUrl == pharmacyResponse.logoUrl
        ) {
            // NO CHANGE IN PHARMACY
        } else {
            pharmacy = pharmacyResponse
        }

        pharmacy?.let { pharmacy ->
            if (pharmacy.isEdition()) {
                pharmacyManager.banners(pharmacy.chain!!.id, {
                    this.onBannerResponse(it)
                    // Analytics records whether any banners came back, and a banner failure still
                    // loads services and reports false.
                    analyticsManager.pharmacy.pharmacyViewLoaded(it.isNotEmpty())
                }) {
                    loadPharmacyServices()
                    analyticsManager.pharmacy.pharmacyViewLoaded(false)
                }
            } else {
                bannerList = null
                loadPharmacyServices()
                analyticsManager.pharmacy.pharmacyViewLoaded(false)
            }
        }
    }

    private fun loadPharmacyServices() {
        pharmacyManager.fetchServices(pharmacyId = userPreferences?.preferredPharmacyId, {
            onPharmacyServicesResponse(it)
        }, {
            view?.dismissProgress()
        })
    }

    private fun onPharmacyServicesResponse(pharmacyServices: List<PharmacyService>) {
        // Banners count as changed only when the pharmacy already has a banner list that differs
        // from the fetched one, so a pharmacy with no list and unchanged services is not redrawn.
        val servicesChanged = pharmacy?.services != pharmacyServices
        val bannersChanged =
            !(pharmacy?.bannerList == null || pharmacy?.bannerList == bannerList)

        if (!servicesChanged && !bannersChanged) {
            return
        }
        pharmacy?.services = pharmacyServices

        pharmacy?.bannerList = bannerList

        displayPharmacy(pharmacy!!)
    }

    private fun onBannerResponse(bannerResponse: List<Banner>) {
        // Each banner is tagged with the current chain id before being wrapped.
        bannerResponse.forEach {
            it?.chainID = pharmacy?.chain?.id
        }
        bannerList = BannersList(bannerResponse)
        loadPharmacyServices()
    }

    /**
     * Applies the theme colour; an edition with a non-empty white chain logo shows that icon and
     * returns null, otherwise the pharmacy name is returned.
     */
    fun getTitle(): String? {
        pharmacy?.let {pharmacy ->
            view?.viewContext?.let {
                val color = pharmacy.getPrimaryColor(it)
                view?.loadPharmacyTheme(color)
            }

            if (pharmacy.isEdition() &&
                pharmacy.chain?.logoWhiteUrl?.isNotEmpty() == true
            ) {
                view?.loadPharmacyIcon(pharmacy.chain?.logoWhiteUrl)
                return null
            }
            return pharmacy.pharmacyName
        } ?: kotlin.run {
            return null
        }
    }

    /**
     * Does nothing until a pharmacy with a pharmacyId is held.
     */
    fun messagePharmacy(message: String? = null) {
            pharmacy?.pharmacyId?.let {
                pharmacyNavigator.messagePharmacy(it, message)
            }
    }

    override fun shouldDisplayError() = false
}
