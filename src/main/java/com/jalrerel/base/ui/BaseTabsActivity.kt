/*
 * Wires a TabLayout to a ViewPager of fragments inside a progress screen and forwards page
 * selection to onTabChanged. setTabLayout finds both views and registers this activity as the page
 * listener. setAdapter then fills a new ViewPagerAdapter and links the tabs to the pager.
 */
package com.jalrerel.base.ui

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseTabsFragment.TabHolder
import com.jalrerel.base.ui.BaseTabsFragment.ViewPagerAdapter

/**
 * Progress screen whose content holds a TabLayout over a ViewPager of fragments, one tab a
 * fragment. setTabLayout must run before setAdapter.
 */
abstract class BaseTabsActivity<P : BasePresenter<*>> : BaseProgressActivity<P>(), ViewPager.OnPageChangeListener {
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    /**
     * Reading it before setAdapter throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ViewPagerAdapter

    protected fun setTabLayout(idTabs: Int, idViewPager: Int) {
        tabLayout = findViewById(idTabs)
        viewPager = findViewById(idViewPager)
        // A missing view id leaves the field null, and the later safe calls then do nothing.
        viewPager?.addOnPageChangeListener(this)
    }

    /**
     * Tabs and fragments follow the list order; the tabs take their titles from the adapter.
     */
    fun setAdapter(list: List<TabHolder>) {
        adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addAllFragments(list.map { it.fragment })
        adapter.addAllNames(list.map { it.name })
        viewPager?.adapter = adapter
        tabLayout?.setupWithViewPager(viewPager)
    }

    fun setSelection(position: Int) {
        // Setting the item fires onPageSelected, and so onTabChanged, when it changes the page.
        viewPager?.currentItem = position
    }

    open fun onTabChanged(position: Int) {}

    override fun onPageSelected(position: Int) {
        onTabChanged(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
