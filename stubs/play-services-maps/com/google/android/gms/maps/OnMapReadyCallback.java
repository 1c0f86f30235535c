package com.google.android.gms.maps;

/** Stand-in (see GoogleMap): receives the map once it can be used. */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
