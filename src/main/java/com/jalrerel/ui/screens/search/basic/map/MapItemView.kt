/*
 * Contract the map presenter uses to center the map on a location and to push result items.
 */
package com.jalrerel.ui.screens.search.basic.map

import android.location.Location
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.model.Item

interface MapItemView<T : Item> : BaseFragmentView {

    fun setDefaultLocation(defaultLocation: Location)

    fun publishItems(items: List<T>)
}
