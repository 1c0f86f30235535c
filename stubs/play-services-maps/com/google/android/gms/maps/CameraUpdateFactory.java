package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in (see GoogleMap). */
public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /**
     * Works without any prior map initialization, unlike the Maps SDK, which throws until the map
     * library is initialized.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }
}
