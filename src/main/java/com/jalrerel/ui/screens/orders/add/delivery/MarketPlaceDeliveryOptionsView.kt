/*
 * Declares the calls a presenter uses to push delivery options, row refreshes, postcode text,
 * empty-state text and postcode visibility to its screen.
 */
package com.jalrerel.ui.screens.orders.add.delivery

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.ui.model.Item

interface MarketPlaceDeliveryOptionsView : BaseActivityView {

    fun displayItems(options : List<Item>)

    fun refreshItems(oldIndex : Int, newIndex : Int)

    fun displayPostcode(postcode : String?)

    fun emptyOptionsText(noOptions : String)

    fun postcodeViewVisibility(visible : Boolean)

}
