/*
 * Models a surgery that Gson fills from JSON and that Android components pass to each other as a
 * Parcelable. The secondary constructor and writeToParcel carry the fields through a Parcel, and
 * both must keep the same field order: name, pod, active flag.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.extensions.readBool
import com.jalrerel.extensions.writeBool

open class SurgeryBase() : Parcelable {

    @Expose
    @SerializedName(value = "surgery_name", alternate = ["name"])
    var surgeryName: String? = null

    @Expose
    @SerializedName("pod")
    var pod: Pod? = null

    @Expose
    @SerializedName("is_active")
    var isActive: Boolean? = false

    /**
     * Treats a missing or null is_active as inactive.
     */
    fun isSurgeryActive() = isActive ?: false

    fun isPod() = pod != null

    constructor(parcel: Parcel) : this() {
        surgeryName = parcel.readString()
        pod = parcel.readParcelable(Pod::class.java.classLoader)
        isActive = parcel.readBool() ?: false
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(surgeryName)
        parcel.writeParcelable(pod, flags)
        parcel.writeBool(isActive)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SurgeryBase> {
        override fun createFromParcel(parcel: Parcel): SurgeryBase {
            return SurgeryBase(parcel)
        }

        override fun newArray(size: Int): Array<SurgeryBase?> {
            return arrayOfNulls(size)
        }
    }

}
