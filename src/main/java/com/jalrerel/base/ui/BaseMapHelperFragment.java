/*
 * Fragment base that embeds a map through a GoogleMapHelper and routes the helper's callbacks back
 * to overridable methods here. These callbacks are marker clicks, zoom, camera moves, map
 * readiness, marker lookup, the map view id and view lookup. The helper is built in onViewCreated
 * after the base setup has stored the root view. It then receives the resume, destroy and
 * low-memory lifecycle events, and the public marker and camera methods delegate to it.
 */
package com.jalrerel.base.ui;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.ui.screens.search.MapMarker;
import com.jalrerel.ui.screens.surgery.GoogleMapHelper;

public abstract class BaseMapHelperFragment<P extends BasePresenter<?>> extends BaseFragment<P> {

    protected abstract int getMapViewId();

    protected abstract MapMarker findMapMarker(Marker marker);

    /**
     * Default zoom level that the helper reads through its getZoom override.
     */
    protected float getZoom() {
        return 13;
    }

    protected void onCameraMoved(LatLng latLng) {
    }

    /**
     * Replaced on each onViewCreated, so it always belongs to the current view.
     */
    GoogleMapHelper googleMapHelper;
    protected GoogleMap googleMap;

    @CallSuper
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated view, for example one returning from the back stack, gets a new helper, so
        // the old one is destroyed first.
        if (googleMapHelper != null) {
            googleMapHelper.onDestroy();
        }
        googleMapHelper = new GoogleMapHelper(activity) {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return BaseMapHelperFragment.this.onMarkerClick(marker);
            }

            @Override
            protected float getZoom() {
                return BaseMapHelperFragment.this.getZoom();
            }

            @Override
            public void onMapReady(GoogleMap googleMap) {
                // The helper finishes its own setup before the subclass sees the map.
                super.onMapReady(googleMap);
                BaseMapHelperFragment.this.onMapReady(googleMap);
            }

            @Override
            protected void onCameraMoved(LatLng latLng) {
                BaseMapHelperFragment.this.onCameraMoved(latLng);
            }

            @Override
            protected MapMarker findMapMarker(Marker marker) {
                return BaseMapHelperFragment.this.findMapMarker(marker);
            }

            @Override
            protected int getMapViewId() {
                return BaseMapHelperFragment.this.getMapViewId();
            }

            @Override
            protected MapView findViewById(int viewId) {
                // Uses the root view stored by the base onViewCreated, which has already run by
                // this point.
                return view.findViewById(viewId);
            }
        };
        // Passes on the saved state so the helper can restore its map view.
        googleMapHelper.onCreate(savedInstanceState);
    }

    protected void onMapReady(GoogleMap map) {
        // Overrides that skip super leave googleMap null, and clearMarkers then does nothing.
        this.googleMap = map;
    }

    @Override
    public void onResume() {
        super.onResume();
        googleMapHelper.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        googleMapHelper.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        googleMapHelper.onLowMemory();
    }

    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public void clearMarkers() {
        // Does nothing before the map is ready.
        if (googleMap != null)
            googleMap.clear();
    }

    //region WRAPPED
    public void moveMapToMarker(Marker marker) {
        googleMapHelper.moveMapToMarker(marker);
    }

    public void moveMapToLocation(Location location) {
        googleMapHelper.moveMapToLocation(location);
    }

    public void removeMarker(MapMarker mapMarker) {
        googleMapHelper.removeMarker(mapMarker);
    }


    public void addMarker(MapMarker mapMarker) {
        // Null markers are ignored here, while removeMarker passes its argument straight to the
        // helper.
        if (mapMarker != null) {
            googleMapHelper.addMarker(mapMarker);
        }
    }

    public void removeMapCameraListener() {
        googleMapHelper.removeMapCameraListener();
    }

    public void registerMapCameraListener() {
        googleMapHelper.registerMapCameraListener();
    }

    //endregion
}
