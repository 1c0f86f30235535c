/*
 * Base activity for searches shown as two tabs, a list and a map, whose fragments come from
 * subclasses. onCreate sets up the tab layout and a page listener, builds the adapter with the
 * list tab at index 0 and the map tab at index 1, then selects the list. Any page change hides the
 * keyboard, and switching to the map tab clears focus from the list fragment's search view.
 */
package com.jalrerel.ui.screens.search.basic

import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.viewpager.widget.ViewPager
import com.jalrerel.R
import com.jalrerel.base.ui.BaseTabsActivity
import com.jalrerel.base.ui.BaseTabsFragment.TabHolder
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.search.basic.list.ListItemFragment
import com.jalrerel.ui.screens.search.basic.map.MapItemFragment
import com.jalrerel.utils.ViewUtils

abstract class ListAndMapSearchActivity<T : Item, V : ListAndMapSearchView, P : ListAndMapSearchPresenter<T, V>> :
    BaseTabsActivity<P>(), ListAndMapSearchView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBar.elevation = 0f
        showAsBackArrow()
        setTabLayout(R.id.tabsPharmacies, R.id.viewPager)

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageSelected(position: Int) {
                hideKeyboard()
            }

            override fun onPageScrollStateChanged(state: Int) = Unit
        })

        // The adapter is set before currentItem, so selecting 0 shows the list tab.
        hideKeyboard()
        setAdapter()
        viewPager?.currentItem = 0
    }

    fun hideKeyboard() {
        currentFocus?.let { ViewUtils.hideKeyboard(applicationContext, it) }
    }

    fun setAdapter() {
        val tabsHolder: ArrayList<TabHolder> = ArrayList()
        tabsHolder.add(TabHolder(getListFragment(), "List"))
        tabsHolder.add(TabHolder(getMapFragment(), "Map"))
        setAdapter(tabsHolder)
    }

    override fun onTabChanged(position: Int) {
        super.onTabChanged(position)
        // Index 1 is the map tab, given the order in setAdapter.
        if (position == 1) {
            (adapter.getItem(0) as? ListItemFragment<*, *, *>)?.itemsSearchView?.clearFocus()
        }
    }

    abstract fun getListFragment(): ListItemFragment<*, *, *>

    abstract fun getMapFragment(): MapItemFragment<*, *, *>

    override fun getContentLayoutId(): Int = R.layout.activity_list_map_tabs

    /**
     * Unchecked cast of the base presenter to this screen's type P.
     */
    fun presenter(): P = presenter as P
}
