/*
 * Delivery details that Gson reads from the "option", "address", "note", "timeslot" and
 * "concession" keys; the class is Parcelable and also serves as a DeliveryViewModel item.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.DeliveryAddress
import com.jalrerel.ui.screens.orders.component.DeliveryViewModel
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so an absent JSON key leaves its field null, or false for
 * concession.
 */
@Parcelize
data class Delivery(

    @SerializedName("option")
    @Expose
    var deliveryOption: String? = null,

    @SerializedName("address")
    @Expose
    var deliveryAddress: DeliveryAddress? = null,

    @SerializedName("note")
    @Expose
    override var deliveryNote: String? = null,

    @SerializedName("timeslot")
    @Expose
    var timeSlot: DeliveryTime? = null,

    @SerializedName("concession")
    @Expose
    var deliveryConcession: Boolean = false

) : Parcelable, DeliveryViewModel {

    /**
     * Returns the same fixed type code, 27, for every instance, whatever its field values.
     */
    override fun getItemType(): Int =
        27
}
