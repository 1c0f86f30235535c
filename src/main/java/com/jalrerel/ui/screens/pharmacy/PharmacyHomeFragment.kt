/*
 * Shows one pharmacy as a set of tabs whose content and colours come from the injected presenter.
 * onViewAttached binds the tab layout to the view pager, and loadPharmacyTabs fills that pager
 * through setAdapter. loadPharmacyTheme, loadPharmacyIcon, showProgress and dismissProgress are
 * the view callbacks that recolour the screen, set the toolbar logo and toggle a shimmer
 * placeholder.
 */
package com.jalrerel.ui.screens.pharmacy

import android.content.res.Configuration
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jalrerel.MainThreadExecutor
import com.jalrerel.R
import com.jalrerel.base.ui.BaseTabsFragment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.color
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.isWhite
import com.jalrerel.ui.screens.pharmacy.details.PharmacyDetailsFragment
import com.jalrerel.ui.screens.pharmacy.products.PharmacyProductsFragment
import com.jalrerel.ui.screens.pharmacy.services.PharmacyServicesFragment
import com.jalrerel.utils.ViewUtils

class PharmacyHomeFragment : BaseTabsFragment<PharmacyHomePresenter>(), PharmacyHomeView {

    /**
     * The view is looked up again on every access rather than cached.
     */
    private val shimmerViewContainer: ShimmerFrameLayout
        get() = view.findViewById(R.id.shimmerViewContainer)

    private val appBarLayout: AppBarLayout
        get() = view.findViewById(R.id.appBarLayout)

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.getPharmacyHomePresenter()
    }

    /**
     * Setting stateListAnimator to null stops the animator from putting back the elevation that
     * was just set to zero.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        setToolBarTabLayout(R.id.tabs, R.id.viewPager)
        findViewById<AppBarLayout>(R.id.appBarLayout)?.apply {
            elevation = 0f
            stateListAnimator = null
        }
    }

    /**
     * Paints the app bar, fragment root, pager and activity toolbar with one colour, then picks
     * tab colours that contrast with it.
     */
    override fun loadPharmacyTheme(color: Int) {
        appBarLayout.setBackgroundColor(color)
        view.setBackgroundColor(color)
        viewPager?.setBackgroundColor(color)
        activity?.setToolBarColor(color)
        setTabLayoutTheme(color)
    }

    /**
     * Any exception thrown while hiding the home icon is swallowed, so title updates never fail
     * because of it.
     */
    override fun onTitleChanged() {
        super.onTitleChanged()
        runCatching {
            activity?.hideHomeIcon()
        }
    }

    /**
     * Does nothing when no presenter has been injected.
     */
    fun showChatFragment(message: String) {
        presenter?.messagePharmacy(message = message)
    }

    /**
     * On white, the indicator and selected text use the primary colour and unselected text is
     * black. Otherwise the indicator and selected text are white and unselected text is white60.
     * Does nothing if the tabs view is not found.
     */
    private fun setTabLayoutTheme(color: Int) {
        view.findViewById<TabLayout>(R.id.tabs)?.let { tabLayout ->
            if (color.isWhite()) {
                tabLayout.setSelectedTabIndicatorColor(tabLayout.context.color(R.color.colorPrimary))
                tabLayout.setTabTextColors(
                        tabLayout.context.color(R.color.black),
                        tabLayout.context.color(R.color.colorPrimary)
                )
            } else {
                tabLayout.setSelectedTabIndicatorColor(tabLayout.context.color(R.color.white))
                tabLayout.setTabTextColors(
                        tabLayout.context.color(R.color.white60),
                        tabLayout.context.color(R.color.white)
                )
            }
        }
    }

    /**
     * Pages are added in a fixed order: Shop (only when OTC is enabled), then either Details alone
     * or Services followed by Details. For example, OTC plus services gives Shop, Services,
     * Details (3 pages), and services without OTC gives Services, Details.
     */
    override fun loadPharmacyTabs(pharmacy: Pharmacy?) {
        val pages = ArrayList<TabHolder>()
        // Optional id from the fragment arguments. It is handed to the services tab and also
        // decides the initial tab.
        val serviceId = arguments?.getString("serviceId")

        if (pharmacy?.otcEnabled() == true) {
            pages.add(TabHolder(
                    PharmacyProductsFragment.newInstance(pharmacy = pharmacy),
                    getString(R.string.shop)
            ))
        }

        // This branch is also taken when pharmacy is null, which leaves at most a single
        // non-scrollable Details tab.
        if (pharmacy?.services.isNullOrEmpty()) {
            setTabScrollable(false)
            pages.add(TabHolder(
                    PharmacyDetailsFragment.newInstance(pharmacy = pharmacy),
                    getString(R.string.details)
            ))
        } else {
            // Tabs are fixed only when the screen size class is exactly LARGE. XLARGE, NORMAL and
            // SMALL screens get scrollable tabs.
            if ((resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                setTabScrollable(false)
            } else {
                setTabScrollable(true)
            }
            pages.add(TabHolder(
                    PharmacyServicesFragment.newInstance(pharmacy = pharmacy, serviceId = serviceId),
                    getString(R.string.services)
            ))
            pages.add(TabHolder(
                    PharmacyDetailsFragment.newInstance(pharmacy = pharmacy),
                    getString(R.string.details)
            ))
        }
        setAdapter(pages)

        // When opened for a specific service, switch to the services tab once the pager is ready
        MainThreadExecutor().execute({
            // Index 1 is Services only when there are three pages (Shop, Services, Details). With
            // just Services and Details, no switch happens even though Services is already first.
            if (serviceId != null && pages.size > 2) {
                setSelection(1)
            }
        }, 300L)
    }

    /**
     * A non-empty logo URL clears the activity title so the centred image stands alone. The URL is
     * passed on even when it is null or empty.
     */
    override fun loadPharmacyIcon(logoUrl: String?) {
        if (!logoUrl.isNullOrEmpty()) {
            activity?.title = ""
        }
        activity?.setCentralisedImage(logoUrl)
    }

    /**
     * Falls back to an empty title when no presenter is injected.
     */
    override fun getTitle(): String {
        return presenter?.getTitle() ?: ""
    }

    /**
     * dismissProgress reverses both steps: it stops the shimmer and hides its container.
     */
    override fun showProgress() {
        shimmerViewContainer.startShimmer()
        ViewUtils.setVisibleGone(shimmerViewContainer, true)
    }

    override fun dismissProgress() {
        shimmerViewContainer.stopShimmer()
        ViewUtils.setVisibleGone(shimmerViewContainer, false)
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_plus_pharmacy
    }
}
