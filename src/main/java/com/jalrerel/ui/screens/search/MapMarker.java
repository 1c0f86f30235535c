/*
 * Describes a place drawn as a map marker: its name, address, icon resource, coordinates, a
 * selection flag, its distance to a Location, and the Marker currently showing it.
 */
package com.jalrerel.ui.screens.search;

import android.location.Location;

import com.google.android.gms.maps.model.Marker;
import com.jalrerel.ui.model.Item;

public interface MapMarker extends Item {
    public void setSelected(boolean selected);
    public boolean isSelected();

    public String getName();
    public String getAddress();
    public int    getMarkerResources();
    /**
     * The coordinates are boxed, so a place may have none; GoogleMapHelper.addMarker skips any
     * place whose latitude or longitude is null.
     */
    public Double getLatitude();
    public Double getLongitude();
    public float  getDistance(Location location);

    public Marker getMarker();
    public void setMarker(Marker marker);
}
