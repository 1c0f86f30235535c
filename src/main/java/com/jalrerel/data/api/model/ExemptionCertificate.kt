/*
 * Holds an exemption certificate's expiry date and URL, read by Gson and parcelled by hand. The
 * `Parcel` constructor must read fields in the order `writeToParcel` writes them, date first,
 * through the `Utils` `DateTime` helpers. `expireDate` formats the date for display, and
 * `isExpired` checks it against today.
 */
package com.jalrerel.data.api.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils

import org.joda.time.DateTime

data class ExemptionCertificate(
    @Expose
    @SerializedName("expiry_date")
    var expiryDate: DateTime?,

    @Expose
    @SerializedName("certificate_url")
    var certificateUrl: String?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        Utils.readDateTimeFromParcel(parcel),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        Utils.writeDateToParcelable(parcel, expiryDate)
        parcel.writeString(certificateUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun expireDate(): String {
        val expiryDate = expiryDate
        return if (expiryDate != null) TimeUtils.toExpiryDate(expiryDate) else ""
    }

    fun isExpired(): Boolean {
        // The date must fall before today's start in UTC, so a certificate expiring today is not
        // yet expired, and a null date never is.
        return  expiryDate != null &&
                expiryDate!! < TimeUtils.nowUTC().withTimeAtStartOfDay()
    }

    companion object CREATOR : Parcelable.Creator<ExemptionCertificate> {
        override fun createFromParcel(parcel: Parcel): ExemptionCertificate {
            return ExemptionCertificate(parcel)
        }

        override fun newArray(size: Int): Array<ExemptionCertificate?> {
            return arrayOfNulls(size)
        }
    }
}
