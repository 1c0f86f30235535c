/*
 * Shows banners as a horizontally paged carousel with a dot indicator that advances itself every
 * 10 seconds on the main thread. bindBanners installs a BannersPagerAdapter, which builds one
 * BannerView per page and reports taps, then starts a self-rescheduling tick on timer. Page
 * selections are forwarded to onBannerChangeListener, and onAction(true), sent by the hosting
 * fragment on pause, stops the timer.
 */
package com.jalrerel.ui.screens.pharmacy.banners

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrerel.MainThreadExecutor
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.base.ui.CustomViewPager
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.extensions.invisible
import com.jalrerel.utils.DisplayMetricsUtils
import com.viewpagerindicator.CirclePageIndicator

class BannersView : BaseLinearLayout, com.jalrerel.ui.screens.base.OnActionListener<Boolean> {

    private val bannersViewPager: CustomViewPager
        get() = findViewById(R.id.bannersViewPager)
    private val bannersPageIndicator: CirclePageIndicator
        get() = findViewById(R.id.bannersPageIndicator)

    var adapter: BannersPagerAdapter? = null
    var onBannerChangeListener: com.jalrerel.ui.screens.base.OnActionListener<Banner>? =
        null
    /**
     * Created on the first bindBanners and cleared by stopTimer; while it is null, tick cannot
     * reschedule itself.
     */
    var timer: MainThreadExecutor? = null

    constructor(context: Context) : super(context) {
        orientation = LinearLayout.VERTICAL

        // bannerChangeListener is declared further down but is already set here, because property
        // initializers run before a secondary constructor's body.
        bannersViewPager.addOnPageChangeListener(bannerChangeListener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = LinearLayout.VERTICAL

        bannersViewPager.addOnPageChangeListener(bannerChangeListener)
    }

    /**
     * Moves to the next page and wraps to the first after the last, e.g. with 3 banners page 2
     * goes to 0, then schedules itself again 10 seconds later, so one execute keeps the carousel
     * turning until stop is called or the adapter is null.
     */
    private val tick: Runnable = Runnable {
        with(bannersViewPager) {
            this@BannersView.adapter?.let {
                currentItem = if (currentItem == it.count - 1) 0 else currentItem + 1
                timer?.execute(tick, 10000L)
            }
        }
    }

    /**
     * Listener to be executed each time banner view changes. This is useful when
     * we need to perform operation on each banner change.
     */
    private var bannerChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            adapter?.banners?.let {
                // The bounds check skips positions past the current banner list.
                if (position < it.size && onBannerChangeListener != null) {
                    onBannerChangeListener?.onAction(it[position])
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_banners
    }


    /**
     * Adds the banners to the viewpager and reports each banner tap to [onActionListener]
     * with the tapped banner. Also (re)starts the automatic paging timer.
     *
     * @param banners
     * @param onActionListener
     */
    fun bindBanners(banners: List<Banner>, onActionListener: com.jalrerel.ui.screens.base.OnActionListener<Banner>) {
        adapter = BannersPagerAdapter(banners, onActionListener)
        bannersViewPager.adapter = adapter
        // The indicator is attached after the pager has its adapter so it can read the page count.
        bannersPageIndicator.setViewPager(bannersViewPager)
        bannersViewPager.setPagingEnabled(true)
        bannersViewPager.pageMargin = DisplayMetricsUtils.convertDpToPixel(10)
        val padding = DisplayMetricsUtils.convertDpToPixel(16)
        bannersViewPager.setPadding(padding, padding, padding, padding)
        bannersViewPager.clipToPadding = false //This will disable parent element from clipping view pager view instead will enable it to overlap with parent element.

        // Hide the page indicator for single banner
        adapter?.let {
            if (it.count < 2) bannersPageIndicator.invisible()
        }

        if (timer == null) {
            timer = MainThreadExecutor()
        } else {
            timer?.stop(tick)
        }
        timer?.execute(tick, 10000L)
    }

    private fun stopTimer() {
        timer?.let { timer?.stop(tick) }
        // Clearing timer makes the next bindBanners create a fresh executor.
        timer = null
    }

    fun setBannerChangeListener(onBannerChangeListener: com.jalrerel.ui.screens.base.OnActionListener<Banner>) {
        this.onBannerChangeListener = onBannerChangeListener
    }

    /**
     * Stops the automatic paging when the screen is paused.
     *
     * @param status
     */
    override fun onAction(status: Boolean) {
        // Only true stops paging; false is ignored, so paging resumes only when bindBanners runs
        // again.
        if (status) {
            stopTimer()
        }
    }


    /**
     * Each page is a new BannerView that also serves as the page key, so isViewFromObject compares
     * identity and destroyItem removes that same view.
     */
    class BannersPagerAdapter(var banners: List<Banner>,
                              var onActionListener: com.jalrerel.ui.screens.base.OnActionListener<Banner>) : PagerAdapter() {

        override fun getCount(): Int {
            return banners.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val context = container.context
            val bannerView = BannerView(context)
            val banner = banners[position]
            bannerView.bindBanner(banner)

            // The lambda captures this position's banner, so a tap reports that banner even after
            // paging moves on.
            bannerView.setOnClickListener {
                onActionListener.onAction(banner)
            }

            container.addView(bannerView)
            return bannerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
