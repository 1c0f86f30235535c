/*
 * Describes a delivery partner: whether it is enabled, whether it delivers to the user, and the
 * geofence that bounds its area. The object can be parcelled, and fenceArea turns the fence's raw
 * coordinate arrays into map LatLng points.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeliveryPartner(
    @Expose
    var enabled: Boolean,
    @Expose @SerializedName("geofence")
    var geoFence: GeoFence?,
    @Expose
    var deliversToUser: Boolean = false
) : Parcelable {
    /**
     * Reads the three fields in the order writeToParcel writes them, with each boolean stored as
     * an Int of 0 or 1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readParcelable(GeoFence::class.java.classLoader),
        parcel.readInt() != 0
    )

    /**
     * Returns an empty list when geoFence is null or has no coordinates. Every ring is converted
     * and empty points are dropped, but only the first ring is returned. For example, a first ring
     * of [[-0.12, 51.5]] yields LatLng(51.5, -0.12).
     */
    fun fenceArea():List<LatLng> {
        return geoFence?.let {
            if (it.coordinates.isNotEmpty()){
                val listOfCoordinates = it.coordinates
                // Each point is stored as [lng, lat]; only the first ring is returned
                listOfCoordinates.map { listOfListOfDoubles ->
                   listOfListOfDoubles.filter { listOfDouble -> listOfDouble.isNotEmpty() }
                        .map { lngAndLatt -> LatLng(lngAndLatt[1], lngAndLatt[0]) }
                }[0]
            }else mutableListOf<LatLng>()
        } ?: mutableListOf()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeParcelable(geoFence, flags)
        parcel.writeInt(if (deliversToUser) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryPartner> {
        override fun createFromParcel(parcel: Parcel): DeliveryPartner {
            return DeliveryPartner(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryPartner?> {
            return arrayOfNulls(size)
        }
    }

}
