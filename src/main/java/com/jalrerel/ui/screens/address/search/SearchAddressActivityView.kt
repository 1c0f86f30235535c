/*
 * Contract the search presenter drives: dismiss the keyboard and render the item list it has
 * built.
 */
package com.jalrerel.ui.screens.address.search

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.ui.model.Item

interface SearchAddressActivityView : BaseActivityView {

    fun hideKeyboard()
    fun displayAddresses(items : List<Item>)
}
