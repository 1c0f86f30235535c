/*
 * Builds the Gson search payload that adds unit, range and name to the coordinates held by
 * LocationSearchData. Each constructor picks which of these fields are filled, and unit is mi in
 * every form except the name-only one.
 */
package com.jalrerel.data.api.model.request

import android.location.Location
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The request of the location data.
 */

open class LocationSearchRequest : LocationSearchData {
    @SerializedName("unit")
    @Expose
    var unit: String? = null

    @SerializedName("range")
    @Expose
    var range: Float? = null

    @SerializedName("name")
    @Expose
    var name: String? = null


    constructor() {
        unit = CURRENT_UNIT
    }

    constructor(latitude: Double, longitude: Double) : super() {
        unit = CURRENT_UNIT
        setLatitude(latitude)
        setLongitude(longitude)
        range = RANGE
    }

    /**
     * A name search near a point leaves range null, unlike the two-argument form, which sets it to
     * 10.
     */
    constructor(latitude: Double, longitude: Double, name: String?) {
        unit = CURRENT_UNIT
        setLatitude(latitude)
        setLongitude(longitude)
        this.name = name
    }

    constructor(latitude: Double, longitude: Double, range: Float) : this(latitude, longitude) {
        this.range = range
    }

    /**
     * A name-only search clears unit, so with Gson's default null handling no unit key is sent.
     */
    constructor(name: String?) {
        this.name = name
        unit = null
    }

    @Retention(AnnotationRetention.RUNTIME)
    annotation class Unit {
        companion object {

            var MI = "mi"

            var KM = "km"
        }
    }

    companion object {

        @Unit
        val CURRENT_UNIT = Unit.MI

        /**
         * Goes through the two-argument constructor, so the result has range 10 and unit mi.
         */
        fun newRequest(location: Location): LocationSearchRequest {
            return LocationSearchRequest(location.latitude, location.longitude)
        }

        const val RANGE = 10f
    }
}
