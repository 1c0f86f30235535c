/*
 * Shows a horizontally paged set of home-screen cards, built from a list of Item values, with a
 * circle indicator under it. A caller passes the items and a click listener to onItemsLoaded. That
 * method stores them, installs a new ScreenSlidePagerAdapter holding the list and listener, links
 * the indicator to the pager, and records each selected page in currentPage. The adapter builds
 * one LinearLayout per page and picks the card view from the item's runtime type. Every tap on a
 * card or its action button reports that item back through the listener.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderProgressItem
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleHomeItem
import com.jalrerel.extensions.setBackgroundColorRes
import com.jalrerel.extensions.setMargin
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener
import com.viewpagerindicator.CirclePageIndicator

/**
 * A custom view class extends the base view class - [BaseConstraintLayout].
 * This class holds the view pager and bind the pages with view pager.
 */
class HomeItemPagerView : BaseConstraintLayout {

    var mPager: ViewPager? = null
    var mCirclePageIndicator: CirclePageIndicator? = null
    /**
     * The last list handed to onItemsLoaded; the adapter is given this same list reference.
     */
    private var pages: List<Item> = ArrayList()
    private var onItemClickListener: OnActionListener<Item>? = null
    /**
     * Index of the most recently selected page, set by the listener added in onItemsLoaded; it
     * stays 0 until a page-selected event arrives.
     */
    var currentPage = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_home_notification_pager
    }

    /**
     * Looks up the pager and the indicator from the layout named by getLayoutId, then makes the
     * view full width, clears its margins and paints the background colour.
     */
    override fun init(context: Context) {
        super.init(context)
        mPager = findViewById(R.id.pagerProfile)
        mCirclePageIndicator = findViewById(R.id.circlePageIndicator)
        setWidthMatchParent()
        setMarginDp(0, 0, 0, 0)
        setBackgroundColorRes(R.color.colorBackground)
    }

    /**
     * Bind the list of HomeItems as a list of pages in the view pager.
     */
    fun onItemsLoaded(itemsLoaded: List<Item>, onItemSelectedListener: OnActionListener<Item>) {
        // Wraps the caller's listener in a new one that forwards each item to it, and the adapter
        // holds this wrapper.
        onItemClickListener = OnActionListener<Item> { item -> onItemSelectedListener.onAction(item) }
        onItemsLoaded(itemsLoaded)
    }

    private fun onItemsLoaded(itemsLoaded: List<Item>) {
        pages = itemsLoaded
        // A new adapter is created on every load, so the pager builds its pages from the new list
        // instead of reusing the old adapter.
        mPager?.adapter = ScreenSlidePagerAdapter(pages, onItemClickListener)
        mCirclePageIndicator?.setViewPager(mPager)
        // The dots are switched by whether there is anything to page between: false for zero or
        // one item, true for two or more.
        mCirclePageIndicator?.visibleGone(itemsLoaded.size > 1)
        mPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // For example, swiping from the first card to the second sets currentPage to 1.
            override fun onPageSelected(position: Int) {
                currentPage = position
            }
        })
    }

    /**
     * This nested class is responsible for providing the pages and actions to hold view pager
     * and scroll the pages accordingly.
     */
    class ScreenSlidePagerAdapter(var pages: List<Item>, var onItemActionListener: OnActionListener<Item>?) : PagerAdapter() {

        /**
         * instantiateItem returns the page layout itself as the page key, so a plain equality
         * check identifies it.
         */
        override fun isViewFromObject(view: View, `object`: Any) = view == `object`
        override fun getCount(): Int = pages.size

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = pages[position]
            val context = container.getContext()
            val layout = LinearLayout(context)
            layout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            // Branches are tested in order and the first matching type wins, each adding one card
            // as the layout's only child. Order and OrderSchedule both use OrderHelpHomeView, and
            // HomeNotificationData reuses the schedule card. An item of any other type leaves the
            // page as an empty LinearLayout.
            if (item is OrderScheduleHomeItem) {
                val orderScheduleHomeView = OrderScheduleHomeView(context)
                orderScheduleHomeView.setOnClickListener {
                    onItemActionListener?.onAction(item)
                }

                // The action button gets its own listener with the same effect as tapping the
                // card, so a tap on either reports the item.
                orderScheduleHomeView.orderScheduleActionButton?.setOnClickListener {
                    onItemActionListener?.onAction(item)
                }

                orderScheduleHomeView.bind(item)
                layout.addView(orderScheduleHomeView)
            } else if (item is OrderProgressItem) {
                val timelineProgressHomeView = OrderProgressHomeView(context)
                timelineProgressHomeView.setOnClickListener {
                    onItemActionListener?.onAction(item)
                }

                timelineProgressHomeView.bind(item)
                layout.addView(timelineProgressHomeView)
            } else if (item is Order) {
                val helpHomeCardView = OrderHelpHomeView(context)
                helpHomeCardView.setOnClickListener {
                    onItemActionListener?.onAction(item)
                }

                helpHomeCardView.bind(item)
                layout.addView(helpHomeCardView)
            } else if (item is OrderSchedule) {
                val helpHomeCardView = OrderHelpHomeView(context)
                helpHomeCardView.setOnClickListener {
                    onItemActionListener?.onAction(item)
                }

                helpHomeCardView.bind(item)
                layout.addView(helpHomeCardView)
            } else if (item is HomeNotificationData) {
                val orderScheduleHomeView = OrderScheduleHomeView(context)
                orderScheduleHomeView.setOnClickListener {
                    onItemActionListener?.onAction(item)
                }

                orderScheduleHomeView.orderScheduleActionButton?.setOnClickListener {
                    onItemActionListener?.onAction(item)
                }

                orderScheduleHomeView.bind(item)
                layout.addView(orderScheduleHomeView)
            }

            container.addView(layout)
            // The margin is set on the card after it sits inside the layout; when no branch
            // matched there is no child and firstOrNull skips the call.
            layout.children.firstOrNull()?.setMargin(12, 2)
            return layout
        }

        private fun notifyItem(item: Item) {
            onItemActionListener?.onAction(item)
        }

        /**
         * Removes the LinearLayout that instantiateItem added to the container and returned as the
         * key.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getItemPosition(`object`: Any): Int {
            // Returning POSITION_NONE for every page makes ViewPager destroy and recreate all
            // pages whenever notifyDataSetChanged is called.
            return POSITION_NONE
        }
    }
}
