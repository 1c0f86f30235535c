/*
 * A pager adapter that hands the creation of each page's view to an OnViewInstantiate callback.
 */
package com.jalrerel.base.ui

import android.view.View
import android.view.ViewGroup

class DynamicViewPagerAdapter<T : Any>(listItems: ArrayList<T>) : BaseViewPagerAdapter<T>(listItems) {

    /**
     * This must be assigned before the first page is built, or newView throws.
     */
    lateinit var onViewInstantiate: OnViewInstantiate

    override fun newView(container: ViewGroup, position: Int): View {
        return onViewInstantiate.instantiateItem(container, position);
    }
}
