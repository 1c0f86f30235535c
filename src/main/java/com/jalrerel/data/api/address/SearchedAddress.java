/*
 * Holds one geocoded search result read from JSON: a latitude and longitude pair plus its matching
 * address strings, and turns the pair into an Android Location.
 */
package com.jalrerel.data.api.address;

import android.location.Location;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchedAddress
{

    @Expose
    @SerializedName("latitude")
    public Float latitude;

    @Expose
    @SerializedName("longitude")
    public Float longitude;

    @Expose
    @SerializedName("addresses")
    public List<String> addresses = null;

    public Location toLocation(){
        Location location = new Location("");
        // Both coordinates must be non-null, because unboxing a null Float for setLatitude or
        // setLongitude throws.
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
