package com.google.android.gms.maps.model;

/** Stand-in (see com.google.android.gms.maps.GoogleMap): a marker's image, here a drawable resource. */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
