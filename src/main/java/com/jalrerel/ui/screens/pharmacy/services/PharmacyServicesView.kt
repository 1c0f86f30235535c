/*
 * Lets the presenter send the finished list of services and banners to its screen.
 */
package com.jalrerel.ui.screens.pharmacy.services

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.model.Item

interface PharmacyServicesView : BaseFragmentView {
    fun displayServices(items: List<Item>?)
}
