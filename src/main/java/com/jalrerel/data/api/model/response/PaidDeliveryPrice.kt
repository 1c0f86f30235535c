/*
 * Holds four delivery price parts read from JSON and lets them pass between Android components in
 * a Parcel; getDeliveryCharge and getConcession each add a cost to its fee.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaidDeliveryPrice(
    @SerializedName("delivery_cost")
    @Expose
    var deliveryCost: Float,

    @SerializedName("delivery_fee")
    @Expose
    var deliveryFee: Float,

    @SerializedName("concession_cost")
    @Expose
    var concessionCost: Float,

    @SerializedName("concession_fee")
    @Expose
    var concessionFee: Float
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the floats in declaration order, and createFromParcel reads them back by position, so
     * both orders must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeFloat(deliveryCost)
            writeFloat(deliveryFee)
            writeFloat(concessionCost)
            writeFloat(concessionFee)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaidDeliveryPrice> = object : Parcelable.Creator<PaidDeliveryPrice> {
            override fun createFromParcel(parcel: Parcel): PaidDeliveryPrice {
                return parcel.run {
                    PaidDeliveryPrice(
                        readFloat(), readFloat(), readFloat(), readFloat()
                    )
                }
            }

            override fun newArray(size: Int): Array<PaidDeliveryPrice?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * For example, a cost of 10.5 and a fee of 2.0 give 12.5.
     */
    fun getDeliveryCharge(): Float {
        return deliveryCost + deliveryFee
    }

    fun getConcession(): Float {
        return concessionCost + concessionFee
    }

}
