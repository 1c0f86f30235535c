/*
 * Provides map handling like BaseMapActivity, but as a helper object owned by an activity, so the
 * host must forward its onCreate, onResume, onDestroy and onLowMemory calls. onCreate locates the
 * MapView through the abstract findViewById, passes it the saved state and requests the map.
 * onMapReady keeps the GoogleMap and registers this helper as the info-window adapter and
 * marker-click listener; no map-click listener is set. Subclasses supply the view id, the
 * Marker-to-MapMarker lookup and the onCameraMoved handler for camera-idle positions.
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
import com.jalrerel.base.ui.BaseActivity;
import com.jalrerel.ui.screens.search.MapMarker;
import com.jalrerel.ui.widgets.MapInfoWindow;

public abstract class GoogleMapHelper implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter,
        GoogleMap.OnMarkerClickListener {
    MapView mapView;
    GoogleMap googleMap;
    BaseActivity activity;

    public GoogleMapHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle bundle) {
        // Any failure during setup is logged and swallowed, so the host activity keeps running
        // without a map.
        try {
            mapView = findViewById(getMapViewId());
            mapView.onCreate(bundle);
            mapView.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setInfoWindowAdapter(this);
        googleMap.setOnMarkerClickListener(this);
        try {
            MapsInitializer.initialize(activity);
            googleMap.setIndoorEnabled(false);
            googleMap.setMyLocationEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mapView.onResume();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null when bind fails lets the map use getInfoContents, which also returns
        // null, so the default info window appears.
        MapInfoWindow infoWindow = new MapInfoWindow(activity.getApplicationContext());
        if (infoWindow.bind(findMapMarker(marker))) return infoWindow;
        return null;
    }

    public void clearMarkers() {
        if (googleMap != null) googleMap.clear();
    }

    public void moveMapToMarker(Marker marker) {
        if (googleMap == null || marker == null) return;

        // The camera listener is dropped for the move and registered again right after. The info
        // window opens immediately, not on camera idle as in BaseMapActivity.
        removeMapCameraListener();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                marker.getPosition(), getZoom()));
        marker.showInfoWindow();
        registerMapCameraListener();
    }

    public void moveMapToLocation(Location location) {
        if (googleMap == null || location == null) return;

        removeMapCameraListener();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                toLatLng(location), getZoom()));
        registerMapCameraListener();
    }

    /**
     * Zoom shared by both move methods; defaults to 13 and can be overridden.
     */
    protected float getZoom() {
        return 13.0F;
    }

    public void addMarker(MapMarker mapMarker) {
        // Places missing either coordinate are skipped, since LatLng needs both values and
        // unboxing a null Double would throw.
        if (googleMap == null ||
                mapMarker.getLatitude()  == null ||
                mapMarker.getLongitude() == null) return;

        MarkerOptions markerOptions = new MarkerOptions()
                .position(toLatLng(mapMarker))
                .icon(BitmapDescriptorFactory.fromResource(mapMarker.getMarkerResources()))
                .title(mapMarker.getName());
        mapMarker.setMarker(googleMap.addMarker(markerOptions));
    }

    /**
     * Removes only the marker from the map; the reference stays set on the MapMarker.
     */
    public void removeMarker(MapMarker mapMarker) {
        Marker marker = mapMarker.getMarker();
        if (marker != null) marker.remove();
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void removeMapCameraListener() {
        googleMap.setOnCameraIdleListener(null);
    }

    public void registerMapCameraListener() {
        // Each time the camera stops, the centre of the visible region is passed to onCameraMoved.
        googleMap.setOnCameraIdleListener(() -> onCameraMoved(googleMap.getProjection()
                .getVisibleRegion().latLngBounds.getCenter()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public void onResume() {
        try {
            mapView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        try {
            mapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onLowMemory() {
        mapView.onLowMemory();
    }

    protected abstract void onCameraMoved(LatLng target);
    protected abstract int getMapViewId();
    protected abstract MapMarker findMapMarker(Marker marker);

    public LatLng toLatLng(MapMarker mapMarker) { return new LatLng(mapMarker.getLatitude(), mapMarker.getLongitude()); }
    public LatLng toLatLng(Location location)   { return new LatLng(location.getLatitude(), location.getLongitude()); }

    /**
     * Lets the subclass resolve the MapView by id, since this helper is neither a View nor an
     * Activity.
     */
    protected abstract MapView findViewById(int id);
}
