/*
 * Models a payment from the API response, which Gson fills from its JSON keys. It is written to
 * and read back from a Parcel by hand, and it can appear as an Item in a list. Its status helpers
 * compare the server's status string with fixed values and treat a null status as a plain false.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.model.Item

data class Payment(
    @Expose
    var exempted: Boolean,
    @SerializedName("method")
    @Expose
    var paymentMethod: PaymentMethod?,
    @Expose
    var items: Int,
    @Expose
    var status: String?,
    @Expose
    var total: Float,
    @Expose
    var failReason: String?,
    @SerializedName("delivery_total")
    @Expose
    var deliveryTotal: Float,
    @SerializedName("subtotal")
    @Expose
    var subTotal: Float
) : Parcelable, Item {
    override fun getItemType(): Int {
        return 37
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any change to one order
     * must be made to the other, or the values read back will be shifted.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readParcelable(PaymentMethod::class.java.classLoader),
        parcel.readInt(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, and the constructor reads any non-zero value as true.
        parcel.writeInt(if (exempted) 1 else 0)
        parcel.writeParcelable(paymentMethod, flags)
        parcel.writeInt(items)
        parcel.writeString(status)
        parcel.writeFloat(total)
        parcel.writeString(failReason)
        parcel.writeFloat(deliveryTotal)
        parcel.writeFloat(subTotal)
    }

    fun rejected(): Boolean {
        // This is true only when the status is exactly "failed". A null status gives false.
        return status?.equals("failed") ?: false
    }

    fun hasStatus(): Boolean {
        return status != null
    }

    fun total(): Float {
        return this.total
    }

    fun isEqualStatus(payment: Payment?): Boolean {
        // If this status is null the result is false, even when the other status is also null. If
        // payment is null, a non-null status is compared with null and the result is false.
        return status?.equals(payment?.status) ?: false
    }

    fun isSuccess(): Boolean {
        return status?.equals("success") ?: false
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            return Payment(parcel)
        }

        override fun newArray(size: Int): Array<Payment?> {
            return arrayOfNulls(size)
        }

        const val CURRENCY = "£"
    }

}
