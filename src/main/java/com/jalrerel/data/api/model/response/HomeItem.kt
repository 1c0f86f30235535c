/*
 * Models an item that Gson fills from several alternative field names, so one class reads payloads
 * that name the id, title, icon or action differently. It parcels fifteen strings in constructor
 * order, then a presence flag and the Colors fields. CREATOR rebuilds it by passing the same reads
 * to the constructor by position, so adding or reordering a property needs matching changes in
 * both writeToParcel and CREATOR.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * apiTitle is filled from either title or status and is read only through getTitle.
 */
open class HomeItem(
    @Expose
    @SerializedName(value = "_id", alternate = ["order_schedule_id", "order_schdeule_id"])
    open val id: String?,

    @Expose
    @SerializedName("pharmacy_id")
    open val pharmacyId: String?,

    @Expose
    @SerializedName("organisation_name")
    open val organisation: String?,

    @Expose
    @SerializedName("service_id")
    open val serviceId: String?,
    @Expose
    @SerializedName(value = "service_description", alternate = ["description"])
    open val description: String?,

    @Expose
    @SerializedName("service_catalog_id")
    open val serviceCatalogId: String?,

    @Expose
    @SerializedName("seller_id")
    open val sellerId: String?,

    @Expose
    @SerializedName(value = "title", alternate = ["status"])
    private val apiTitle: String?,

    @Expose
    @SerializedName(value = "icon", alternate = ["service_icon"])
    open val icon: String?,

    @Expose
    @SerializedName("background")
    open val background: String?,

    @Expose
    @SerializedName("image")
    open val image: String?,

    @Expose
    @SerializedName("redirect_url")
    open val url: String?,

    @Expose
    @SerializedName(value = "action", alternate = ["sub_title", "cta"])
    open val action: String?,

    @Expose
    @SerializedName("color")
    val color: String?,

    @Expose
    @SerializedName("patient_forename")
    val patientForename: String? = null,

    @Expose
    @SerializedName("colors")
    var colors: Colors? = null
) : Parcelable {

    /**
     * Returns an empty string when the API sent a null or empty title, so callers always get a
     * non-null value.
     */
    fun getTitle() = if (apiTitle.isNullOrEmpty()) "" else apiTitle

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(pharmacyId)
            writeString(organisation)
            writeString(serviceId)
            writeString(description)
            writeString(serviceCatalogId)
            writeString(sellerId)
            writeString(apiTitle)
            writeString(icon)
            writeString(background)
            writeString(image)
            writeString(url)
            writeString(action)
            writeString(color)
            writeString(patientForename)
            // Writes 1 before the Colors fields and 0 when there are none, matching the flag
            // CREATOR checks last.
            if (colors == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The safe call is needed because colors is a mutable property and cannot be
                // smart-cast.
                colors?.writeToParcel(dest, flags)
            }
        }
    }

    @Suppress("JAVA_CLASS_ON_COMPANION")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HomeItem> {
            // Arguments are read by position, so the fifteen reads must stay in the order
            // writeToParcel writes them, from id through patientForename.
            override fun createFromParcel(source: Parcel) = HomeItem(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else Colors.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<HomeItem?> = arrayOfNulls(size)
        }
    }
}
