/*
 * Wraps a Google MapView that can centre on a remembered location and show a green marker for each
 * MapMarker. initMap fetches the GoogleMap asynchronously, stores it, and waits for the map to
 * finish loading. It then turns on the my-location layer, calls the caller's callback and resumes
 * the view. populateData either starts that initialization with marker drawing as the callback or
 * draws at once if the map exists. moveCamera records the location and moves immediately only when
 * the map is ready; otherwise the stored location is applied when markers are next drawn.
 */
package com.jalrerel.ui.widgets;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrerel.R;
import com.jalrerel.ui.screens.search.MapMarker;

import java.util.List;

/**
 * This is custom map which should display markers
 */
public class MarkedMapView extends MapView {

    /**
     * This is the last non-null location passed to moveCamera; moveInternally reads it.
     */
    Location location;

    public MarkedMapView(Context context) {
        super(context);
    }

    public MarkedMapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * The field stays null until getMapAsync delivers the map, and every internal helper depends
     * on it being set.
     */
    public GoogleMap googleMap;

    public void initMap(OnMapReadyCallback onReadyCallback) {
        getMapAsync(googleMap -> {
            this.googleMap = googleMap;
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // The my-location layer needs location permission to already be granted on
                    // Android, or the maps library throws a SecurityException.
                    googleMap.setMyLocationEnabled(true);
                    onReadyCallback.onMapReady(googleMap);
                    onResume();
                }
            });
        });
    }

    public void populateData(List<MapMarker> pharmacies) {
        // A null map means initialization hasn't finished, so the markers are deferred into the
        // ready callback.
        if (googleMap == null) {
            initMap(googleMap -> populateDataInternally(pharmacies));
        } else {
            populateDataInternally(pharmacies);
        }
    }

    public void moveCamera(Location location) {
        if (location != null) {
            // The location is kept even when the map isn't ready, so a later populateData call can
            // still centre on it.
            this.location = location;
            if (googleMap != null) {
                moveInternally();
            }
        }
    }

    private void moveInternally() {
        if (location != null)
            googleMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(toLocation(location), 15));
    }

    /**
     * The camera moves before markers are added. Existing markers are never cleared, so each call
     * adds to the ones already on the map.
     */
    private void populateDataInternally(List<MapMarker> pharmacies) {
        moveInternally();
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_mark_green);
        for (MapMarker pharmacy : pharmacies) {
            MarkerOptions markerOptions = new MarkerOptions()
                .position(toLocation(pharmacy))
                .icon(icon)
                .title(pharmacy.getName());
            googleMap.addMarker(markerOptions);
        }
    }

    private LatLng toLocation(MapMarker mapMarker) {
        return new LatLng(mapMarker.getLatitude(), mapMarker.getLongitude());
    }

    private LatLng toLocation(Location mapMarker) {
        return new LatLng(mapMarker.getLatitude(), mapMarker.getLongitude());
    }
}
