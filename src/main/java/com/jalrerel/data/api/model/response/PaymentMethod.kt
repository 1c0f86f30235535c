package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentMethod(
    @SerializedName("code")
    @Expose
    var code: Int,
    @SerializedName("name")
    @Expose
    var name: String?,
    @SerializedName("pay_on_collection")
    @Expose
    var payOnCollection: Boolean?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    fun paymentEnabled() : Boolean {
        return code == 4
    }

    /**
     * A missing flag is treated as not pay on collection.
     */
    fun isPayOnCollection(): Boolean = payOnCollection ?: false

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(name)
        // writeValue is used so that a null flag survives the round trip, which a plain writeInt
        // could not do.
        parcel.writeValue(payOnCollection)
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethod> {
        override fun createFromParcel(parcel: Parcel): PaymentMethod {
            return PaymentMethod(parcel)
        }

        override fun newArray(size: Int): Array<PaymentMethod?> {
            return arrayOfNulls(size)
        }
    }

}
