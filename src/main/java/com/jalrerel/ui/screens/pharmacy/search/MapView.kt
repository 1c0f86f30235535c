/*
 * Calls a map presenter makes on its view; both address fields default to null.
 */
package com.jalrerel.ui.screens.pharmacy.search

import com.jalrerel.base.presenter.BaseView

interface MapView : BaseView {
    fun hideKeyboard()
    fun updateLocation()
    fun displayAddress(postcode: String? = null, address: String? = null)
}
