/*
 * Lets a ViewPager page through a fixed list. Each new page view is added to the container and
 * removed when the pager discards it.
 */
package com.jalrerel.base.ui

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * One page per item; the subclass makes each page's view.
 */
abstract class BaseViewPagerAdapter<T : Any>(val listItems: ArrayList<T>) : PagerAdapter() {

    abstract fun newView(container: ViewGroup, position: Int): View

    override fun getCount(): Int = listItems.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = newView(container, position)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * The view itself is the page key returned by instantiateItem, so an identity comparison
     * matches a page to its view.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item
}
