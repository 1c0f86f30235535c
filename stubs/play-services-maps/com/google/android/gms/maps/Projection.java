package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Stand-in (see GoogleMap): the region the view shows, from the camera and the view's size (at zoom
 * z the world is 256 * 2^z pixels wide).
 */
public final class Projection {

    private final VisibleRegion visibleRegion;

    Projection(LatLng target, float zoom, int width, int height) {
        double worldPixels = 256 * Math.pow(2, zoom);
        double lngSpan = Math.min(360, Math.max(width, 1) * 360 / worldPixels);
        // A flat estimate from the centre's latitude. The library's exact Mercator projection
        // gives different edges on tall views.
        double latSpan = Math.min(180, Math.max(height, 1) * 360 / worldPixels * Math.cos(Math.toRadians(target.latitude)));
        visibleRegion = new VisibleRegion(new LatLngBounds(
                new LatLng(target.latitude - latSpan / 2, target.longitude - lngSpan / 2),
                new LatLng(target.latitude + latSpan / 2, target.longitude + lngSpan / 2)));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }
}
