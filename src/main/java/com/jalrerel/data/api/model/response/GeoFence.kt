/*
 * Holds a fence shape type and nested coordinate lists of rings of points, which Gson fills from
 * the exposed fields. Writing sends the type, the ring count, the first ring's point count and
 * then every double in order. The parcel constructor rebuilds the lists from those counts.
 */
package com.jalrerel.data.api.model.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

@SuppressLint("ParcelCreator")
class GeoFence() : Parcelable {

    @Expose
    var type: String? = "unknown"

    @Expose
    var coordinates: ArrayList<ArrayList<ArrayList<Double>>> = ArrayList()

    constructor(parcel: Parcel) : this() {
        type = parcel.readString()
        // Every ring is rebuilt with size1 points of exactly two doubles each, so written data
        // only round-trips in that shape.
        val size0 = parcel.readInt()
        val size1 = parcel.readInt()

        repeat(size0) {
            coordinates.add(it, ArrayList())
            repeat(size1) { size ->
                coordinates[it].add(size, ArrayList())
                coordinates[it][size].add(parcel.readDouble())
                coordinates[it][size].add(parcel.readDouble())
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // the parcel constructor always reads both sizes
        parcel.writeInt(coordinates.size)
        // For example, two rings of five points write 2 and 5, then twenty doubles.
        parcel.writeInt(if (coordinates.isEmpty()) 0 else coordinates[0].size)
        coordinates.forEach {
            it.forEach { list ->
                list.forEach { value ->
                    parcel.writeDouble(value)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeoFence> {
        override fun createFromParcel(parcel: Parcel): GeoFence {
            return GeoFence(parcel)
        }

        override fun newArray(size: Int): Array<GeoFence?> {
            return arrayOfNulls(size)
        }
    }
}
