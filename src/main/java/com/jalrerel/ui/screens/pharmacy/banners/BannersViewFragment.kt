/*
 * Base fragment for screens whose SmartRecyclerView list may contain a banner carousel: items of
 * type 22 are built as BannersView and bound from a BannersList, while all other types go to the
 * subclass hooks otherItemView and bindOtherView. Banner taps and page changes are passed to the
 * presenter, and onPause tells the last bound BannersView to stop its timer. A shimmer placeholder
 * is shown while progress runs.
 */
package com.jalrerel.ui.screens.pharmacy.banners

import android.content.Context
import android.view.View
import com.facebook.shimmer.ShimmerFrameLayout
import com.jalrerel.R
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visible
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.pharmacy.PharmacyHomeFragment

abstract class BannersViewFragment<P : BannersViewFragmentPresenter<*>> : BaseFragment<P>(), BaseFragmentView {

    protected val smartRecyclerViewItems by viewById<SmartRecyclerView<Item, View>>(R.id.smartRecyclerView)
    private val shimmerView by viewById<ShimmerFrameLayout>(R.id.shimmerView)
    /**
     * The most recently bound BannersView, kept so onPause can stop its auto paging.
     */
    private var onPauseResumeHandler: OnActionListener<Boolean>? = null

    override fun onCreateViewId(): Int {
        return R.layout.fragment_banners_view
    }

    override fun onViewAttached() {
        super.onViewAttached()

        smartRecyclerViewItems?.overScrollMode = View.OVER_SCROLL_NEVER

        smartRecyclerViewItems?.setOnItemClickListener { item -> onItemClicked(item) }

        smartRecyclerViewItems?.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {

            override fun getItemViewType(index: Int): Int {
                // Items missing at the index map to type 0.
                return smartRecyclerViewItems?.items?.get(index)?.itemType ?: 0
            }

            override fun itemView(context: Context, type: Int): View? {
                if (type == 22) {
                    return BannersView(context)
                }
                return otherItemView(context, type)
            }

            override fun bind(view: View?, item: Item?) {
                if (item?.itemType == 22) {
                    val bannersView = view as BannersView
                    // The cast relies on type 22 only coming from BannersList.
                    val banners = (item as BannersList).banners
                    bannersView.bindBanners(banners) { p1 -> onBannerClicked(p1) }
                    bannersView.setBannerChangeListener { onBannerChanged(it) }
                    // Each bind replaces the previous handler, so only the last bound carousel is
                    // stopped on pause.
                    onPauseResumeHandler = bannersView
                } else {
                    bindOtherView(view, item)
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        onPauseResumeHandler?.onAction(true)
    }

    protected open fun onItemClicked(item: Item?) {
    }

    protected open fun otherItemView(context: Context, type: Int): View? {
        return null
    }

    protected open fun bindOtherView(view: View?, item: Item?) {

    }

    private fun onBannerChanged(banner: Banner?) {
        presenter?.onBannerChanged(banner)
    }

    open fun onBannerClicked(banner: Banner?) {
        val bannerLink: String?
        if (banner != null) {
            presenter?.onBannerTapped(banner.title)

            bannerLink = banner.link
            if (bannerLink.isNullOrEmpty()) {
                // If banner link is empty, autocreate the chat with title as message
                showChatFragment(banner)
            } else {
                // If opening the tab throws, the banner falls back to the chat just as an empty
                // link does.
                try {
                    presenter?.openChromeTab(bannerLink)
                } catch (exception: Exception) {
                    showChatFragment(banner)
                }

            }
        }
    }

    override fun showProgress() {
        shimmerView?.startShimmer()
        shimmerView?.visible()
    }

    override fun dismissProgress() {
        shimmerView?.stopShimmer()
        shimmerView?.gone()
    }

    private fun showChatFragment(banner : Banner) {
        val parent = parentFragment
        // Outside a PharmacyHomeFragment parent, the tap does nothing.
        if (parent is PharmacyHomeFragment) {
            // A banner without a title sends an empty message; otherwise the title is placed into
            // the prefilled_message string.
            val message = if (banner.title.isNullOrEmpty()) "" else getString(R.string.prefilled_message,
                    banner.title)
            parent.showChatFragment(message)
        }
    }
}
