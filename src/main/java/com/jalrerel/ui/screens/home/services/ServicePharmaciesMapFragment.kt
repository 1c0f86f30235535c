/*
 * Map side of the service pharmacy screen. It builds a pharmacy card for a marker's item, and its
 * presenter comes from injection.
 */
package com.jalrerel.ui.screens.home.services

import android.view.View
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.search.basic.map.MapItemFragment

class ServicePharmaciesMapFragment : MapItemFragment<Item, ServicePharmaciesMapView, ServicePharmaciesMapPresenter>(),
    ServicePharmaciesMapView {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.servicePharmaciesMapPresenter
    }

    override fun getMapMarkerCardView(item: Item): View {
        // An item that is not a ServicePharmacyDataModel still gets a card, but the card is left
        // unbound.
        return ServicePharmacyCardView(viewContext).apply {
            if (item is ServicePharmacyDataModel) {
                bind(item)
            }
        }
    }
}
