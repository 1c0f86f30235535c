/*
 * Maps a geocoding geometry from Gson and turns its location into an Android Location.
 */
package com.jalrerel.data.api.model.response

import android.location.Location
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Geometry {
    @Expose
    @SerializedName("bounds")
    var bounds: Bounds? = null

    @Expose
    @SerializedName("location")
    var geometryLocation: GeometryLocation? = null

    @Expose
    @SerializedName("location_type")
    var locationType: String? = null

    @Expose
    @SerializedName("viewport")
    var viewport: Bounds? = null

    val location: Location?
        get() {
            val geometryLocation = geometryLocation
            if (geometryLocation?.lat != null && geometryLocation.lng != null) {
                val location = Location("google")
                location.latitude = geometryLocation.lat!!
                location.longitude = geometryLocation.lng!!
                return location
            }
            return null
        }
}
