/*
 * Base presenter for banner screens. It opens banner links in a Chrome tab tinted with
 * pharmacyTheme and logs banner taps to analytics. Subclasses may override the theme and react to
 * banner changes, which do nothing here.
 */
package com.jalrerel.ui.screens.pharmacy.banners

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator

open class BannersViewFragmentPresenter<V : BaseFragmentView>(
    dataManager: DataManager,
    val analyticsManager: AnalyticsManager,
    val pharmacyNavigator: PharmacyNavigator
) : BasePresenter<V>(dataManager) {

    fun openChromeTab(link: String?) {
        pharmacyNavigator.openChromeTab(link, pharmacyTheme)
    }

    open fun onBannerTapped(title: String?) {
        analyticsManager.pharmacy.bannerTapped()
    }

    /**
     * Colour resource passed to every Chrome tab opened here; white unless a subclass supplies a
     * pharmacy colour.
     */
    open val pharmacyTheme: Int
        get() = R.color.white

    open fun onBannerChanged(banner: Banner?) {}
}
