package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in (see GoogleMap): a camera move; a null zoom keeps the current one. */
public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
