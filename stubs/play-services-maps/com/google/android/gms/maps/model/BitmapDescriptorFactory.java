package com.google.android.gms.maps.model;

/** Stand-in (see com.google.android.gms.maps.GoogleMap). */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    /**
     * Needs no prior map initialization, unlike the Maps SDK, which throws before it.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
