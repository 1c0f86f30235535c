/*
 * Shows surgery search results on a map. Each marker gets a card bound to its surgery and to the
 * presenter's latest user location. A tap on the card goes to the presenter's onItemCardClick.
 */
package com.jalrerel.ui.screens.surgery.search.map

import android.view.View

import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.screens.search.basic.map.MapItemFragment
import com.jalrerel.ui.screens.surgery.search.SurgeryMapCardView

class SurgeriesMapFragment : MapItemFragment<GPSurgery, SurgeriesMapView, SurgeriesMapPresenter>(),
    SurgeriesMapView {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.surgeriesMapPresenter
    }

    override fun getMapMarkerCardView(item: GPSurgery): View {
        return SurgeryMapCardView(viewContext).also { cardView ->
            cardView.bind(item, presenter?.userLocation) { presenter?.onItemCardClick(item) }
        }
    }
}
