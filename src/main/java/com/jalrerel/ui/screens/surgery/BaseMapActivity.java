/*
 * Base activity for screens built around a Google MapView: it forwards lifecycle calls to the view
 * and offers marker and camera helpers. onCreate finds the view by getMapViewId and requests the
 * map asynchronously. onMapReady stores the GoogleMap and registers this activity as the
 * info-window adapter, marker-click listener and map-click listener. Until then googleMap is null,
 * and addMarker, clearMarkers and both move methods return without effect. Subclasses map a Marker
 * back to its MapMarker in findMapMarker and receive camera-idle centres in onCameraMoved.
 */
package com.jalrerel.ui.screens.surgery;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrerel.R;
import com.jalrerel.base.presenter.BasePresenter;
import com.jalrerel.base.ui.BaseActivity;
import com.jalrerel.ui.screens.search.MapMarker;
import com.jalrerel.ui.widgets.MapInfoWindow;

public abstract class BaseMapActivity<P extends BasePresenter<?>> extends BaseActivity<P> implements
        OnMapReadyCallback, GoogleMap.InfoWindowAdapter, GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {
    public GoogleMap googleMap;
    MapView mapView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // If creating the map view or requesting the map throws, runCatching logs the error and
        // paints the view with the disabled colour instead of crashing the activity.
        mapView = (MapView) findViewById(getMapViewId());
        runCatching(() -> {
            mapView.onCreate(bundle);
            mapView.getMapAsync(this);
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setInfoWindowAdapter(this);
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
        // A failure here is only logged, for example setMyLocationEnabled throwing without
        // location permission, so the listeners set above stay in place.
        try {
            MapsInitializer.initialize(this);
            googleMap.setIndoorEnabled(false);
            googleMap.setMyLocationEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapView.onResume();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new MapInfoWindow is built for each request. Returning null when bind fails makes the
        // map fall back to getInfoContents, which also returns null, so the default window is
        // shown.
        MapInfoWindow infoWindow = new MapInfoWindow(getApplicationContext());
        if (infoWindow.bind(findMapMarker(marker))) return infoWindow;
        return null;
    }

    public void clearMarkers() {
        if (googleMap != null) googleMap.clear();
    }

    public void moveMapToMarker(Marker marker) {
        if (googleMap == null || marker == null) return;

        // The idle listener is removed before the move so the programmatic jump does not reach
        // onCameraMoved. Once the camera settles, the temporary listener opens the marker's info
        // window and restores the normal listener. The zoom is a fixed 13 here, not zoomLevel().
        removeMapCameraListener();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                marker.getPosition(), 13.0F));
        googleMap.setOnCameraIdleListener(() -> {
            marker.showInfoWindow();
            registerMapCameraListener();
        });
    }

    public void moveMapToLocation(Location location) {
        if (googleMap == null || location == null) return;

        removeMapCameraListener();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                toLatLng(location), zoomLevel()));
        // Unlike moveMapToMarker, the regular listener comes back right away, so the idle event
        // that follows this move can reach onCameraMoved.
        registerMapCameraListener();
    }

    public int zoomLevel() {
        return 13;
    }
    public void addMarker(MapMarker mapMarker) {
        if (googleMap == null) return;

        MarkerOptions markerOptions = new MarkerOptions()
                .position(toLatLng(mapMarker))
                .icon(BitmapDescriptorFactory.fromResource(mapMarker.getMarkerResources()))
                .title(mapMarker.getName());
        // The Marker returned by the map is stored on the MapMarker, linking the two.
        mapMarker.setMarker(googleMap.addMarker(markerOptions));
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void removeMapCameraListener() {
        googleMap.setOnCameraIdleListener(null);
    }

    public void registerMapCameraListener() {
        // On each camera stop, reports the centre of the visible region rather than the camera
        // target.
        googleMap.setOnCameraIdleListener(() -> onCameraMoved(googleMap.getProjection()
                .getVisibleRegion().latLngBounds.getCenter()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onResume() {
        super.onResume();
        runCatching(() -> mapView.onResume());
    }

    void runCatching(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
            if (mapView != null) mapView.setBackgroundResource(R.color.disabled);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            mapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    protected void onCameraMoved(LatLng target) {
    }
    protected abstract int getMapViewId();
    protected abstract MapMarker findMapMarker(Marker marker);

    public LatLng toLatLng(MapMarker mapMarker) { return new LatLng(mapMarker.getLatitude(), mapMarker.getLongitude()); }
    public LatLng toLatLng(Location location)   { return new LatLng(location.getLatitude(), location.getLongitude()); }
}
