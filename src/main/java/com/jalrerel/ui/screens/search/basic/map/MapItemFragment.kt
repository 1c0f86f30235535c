/*
 * Shows search results as markers on a Google map inside a pager-based search screen, and opens a
 * bottom-sheet card for a tapped marker. Items arrive through publishItems, are merged into the
 * items list, and are redrawn by refreshMap once the map exists. onMapReady replays the items and
 * location that were stored before the map was ready. Camera moves start presenter searches only
 * while the host pager is on page 1. A marker tap pauses the camera listener in findMapMarker, and
 * refreshMap registers it again after the card is dismissed.
 */
package com.jalrerel.ui.screens.search.basic.map

import android.content.Context
import android.location.Location
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.jalrerel.R
import com.jalrerel.base.ui.BaseMapHelperFragment
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.search.MapMarker
import com.jalrerel.ui.screens.search.basic.ListAndMapSearchActivity

@Suppress("ComplexCondition")
abstract class MapItemFragment<T : Item, V : MapItemView<T>, P : MapItemPresenter<T, V>> :
    BaseMapHelperFragment<P>(), MapItemView<T> {

    /**
     * Results accumulated across searches, deduplicated by equals and emptied once the list passes
     * 1000 entries.
     */
    var items = mutableListOf<T>()
    var location: Location? = null
    /**
     * Last page selected on the host pager; the value 1 enables camera-driven searches.
     */
    var selectedPage: Int = 0

    abstract fun getMapMarkerCardView(item: T): View

    override fun getZoom() = 9f

    fun onLocationChanged(location: Location) {
        this.location = location
        moveMapToLocation(location)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        (activity as? ListAndMapSearchActivity<*, *, *>)?.let { searchActivity ->
            searchActivity.viewPager?.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    selectedPage = position
                    if (position == 1) {
                        searchActivity.presenter()
                            ?.checkLocationPermission(OnActionListener<Location> {
                                presenter.onLocationChanged(it)
                            })
                    }
                }
            })
        }
    }

    override fun onMapReady(map: GoogleMap) {
        super.onMapReady(map)
        enableMapLocation(googleMap)
        publishItems(items)
        // Runs after the markers are drawn, so a location received before the map was ready still
        // centers it.
        moveMapToLocation(location)
    }

    override fun publishItems(items: List<T>) {
        // Copy first because onMarkerClick passes this.items itself, and iterating the live list
        // while clearing or adding to it would fail. With the copy, a list of 1001 entries is
        // cleared and then rebuilt from the snapshot.
        val incoming = items.toList()
        if (this.items.size > 1000) {
            this.items.clear()
        }
        incoming.forEach {
            if (!this.items.contains(it)) {
                this.items.add(it)
            }
        }
        // A null location gives null != 0.0 on both sides, so the map still refreshes; the refresh
        // is skipped only when either coordinate is exactly 0.0.
        if (location?.latitude != 0.0 && location?.longitude != 0.0) {
            refreshMap()
        }
    }

    private fun refreshMap() {
        if (googleMap != null) {
            // Clearing removes every old marker, so each item is added again; an item that is not
            // a MapMarker reaches addMarker as null.
            googleMap.clear()
            items.forEach { addMarker(it as? MapMarker) }
            registerMapCameraListener()
            enableMapLocation(googleMap)
        }
    }

    private fun enableMapLocation(googleMap: GoogleMap?) {
        if (baseActivity.isLocationPermissionGranted() && googleMap != null) {
            googleMap.isMyLocationEnabled = true
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val mapMarker: MapMarker? = findMapMarker(marker)
        // Re-publishes the current list, which redraws the markers through refreshMap unless a
        // coordinate is 0.0.
        publishItems(items)
        val item = toItem<T>(mapMarker)
        if (item != null) {
            val mBottomSheetDialog = BottomSheetDialog(activity as Context, R.style.Theme_BottomSheetTransparent)
            val view = getMapMarkerCardView(item)
            view.setBackgroundResource(R.color.white)
            view.setOnClickListener {
                mBottomSheetDialog.dismiss()
                presenter?.onItemCardClick(item)
            }
            mBottomSheetDialog.setContentView(view)
            mBottomSheetDialog.show()
            // On dismiss, the marker is unselected and refreshMap redraws the markers and
            // registers the camera listener again.
            mBottomSheetDialog.setOnDismissListener { dialog ->
                mapMarker?.setSelected(false)
                refreshMap()
            }
        }
        return true
    }

    override fun findMapMarker(marker: Marker): MapMarker? {
        var mapMarker: MapMarker? = null
        // The camera listener stays off while a marker is selected; refreshMap registers it again.
        removeMapCameraListener()
        items.forEach { item ->
            val marker1: MapMarker? = item as? MapMarker
            marker1?.setSelected(false)
            // Every item is deselected, and then the one whose marker id matches is selected; with
            // no match the result is null.
            if (marker1?.getMarker()?.id == marker.id) {
                mapMarker = marker1
                marker1?.setSelected(true)
            }
        }
        return mapMarker
    }

    /**
     * Returns null when mapMarker is null or is not a T.
     */
    fun <T> toItem(mapMarker: MapMarker?): T? {
        return mapMarker as? T
    }

    override fun onCameraMoved(center: LatLng) {
        // Searches only while the pager is on page 1.
        if (selectedPage == 1) {
            presenter?.search(center)
        }
    }

    override fun setDefaultLocation(defaultLocation: Location) {
        location = defaultLocation
        moveMapToLocation(defaultLocation)
    }

    override fun onCreateViewId() = R.layout.fragment_item_map

    override fun getMapViewId() = R.id.mapView

}
