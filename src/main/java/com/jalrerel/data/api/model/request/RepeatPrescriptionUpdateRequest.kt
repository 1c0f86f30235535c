/*
 * Parcelable repeat prescription order that adds the id of the repeat being updated and can be
 * turned into an OrderRequest that changes the delivery. The parent's fields go into and come out
 * of the Parcel first, then repeatId, so the Parcel constructor and writeToParcel must keep the
 * same order.
 */
package com.jalrerel.data.api.model.request

import android.os.Parcel
import android.os.Parcelable
import com.jalrerel.data.api.model.response.Delivery
import com.jalrerel.data.api.model.response.TimeSlot

class RepeatPrescriptionUpdateRequest : RepeatPrescriptionOrderRequest, Parcelable {
    var repeatId: String? = null

    constructor()

    constructor(`in`: Parcel) : super(`in`) {
        repeatId = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(repeatId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds a delivery-only OrderRequest. Option, concession and payment method come from
     * inherited fields, address and note come from the existing delivery, and the time slot is
     * unwrapped from timeSlot. A null delivery or timeSlot leaves those parts null.
     */
    fun toUpdateToDeliveryRequest(): OrderRequest {
        val orderRequest = OrderRequest()
        val delivery = Delivery()
        delivery.deliveryOption = deliveryOption
        delivery.deliveryAddress = this.delivery?.deliveryAddress
        delivery.deliveryNote = this.delivery?.deliveryNote
        delivery.timeSlot = timeSlot?.timeSlot

        delivery.deliveryConcession = deliveryConcession

        orderRequest.delivery = delivery
        orderRequest.paymentMethodId = paymentMethodId
        return orderRequest
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RepeatPrescriptionUpdateRequest?> =
            object : Parcelable.Creator<RepeatPrescriptionUpdateRequest?> {
                override fun createFromParcel(`in`: Parcel): RepeatPrescriptionUpdateRequest? {
                    return RepeatPrescriptionUpdateRequest(`in`)
                }

                override fun newArray(size: Int): Array<RepeatPrescriptionUpdateRequest?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
