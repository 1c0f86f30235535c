/*
 * Shows the pharmacies for a service as a list and a map, using the shared list-and-map search
 * base with its own two fragments. Its injected presenter is the hub the fragments reach by
 * casting their activity: the list sends detail and postcode actions to it, and the map presenter
 * reads the service from it and searches through it.
 */
package com.jalrerel.ui.screens.home.services

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.search.basic.ListAndMapSearchActivity
import com.jalrerel.ui.screens.search.basic.list.ListItemFragment
import com.jalrerel.ui.screens.search.basic.map.MapItemFragment

class ServicePharmaciesActivity : ListAndMapSearchActivity<Item, ServicePharmaciesView, ServicePharmaciesPresenter>(),
    ServicePharmaciesView {

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.servicePharmaciesPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(getString(R.string.select_pharmacy))
    }

    override fun getListFragment(): ListItemFragment<*, *, *> {
        return ServicePharmaciesListFragment()
    }

    override fun getMapFragment(): MapItemFragment<*, *, *> {
        return ServicePharmaciesMapFragment()
    }

}
