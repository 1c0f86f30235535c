/*
 * Models a repeat-order schedule read from API JSON through Gson field names, and derives display
 * flags from its status code and approval fields. It also flattens itself into an Android Parcel
 * and rebuilds itself from one. The private Parcel constructor reads values in exactly the order
 * that writeToParcel writes them. Each nullable number, boolean or nested object is preceded by an
 * int flag: 1 when the value follows, 0 when it is absent. It also acts as a list Item with a
 * constant item type.
 */
package com.jalrerel.data.api.model.response

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.PatientData
import com.jalrerel.ui.model.Item
import org.joda.time.DateTime

data class OrderSchedule(
    @Expose
    @SerializedName("_id")
    var id: String,

    @Expose
    @SerializedName("last_order")
    var lastOrder: Order? = null,

    @Expose
    @SerializedName("dependent_id")
    var dependentId: String? = null,

    @Expose
    @SerializedName("order_status")
    var orderStatus: String? = null,

    @Expose
    @SerializedName("status_code")
    var statusCode: String? = null,

    @Expose
    @SerializedName("status_text")
    var statusText: String? = null,

    @Expose
    @SerializedName("payment_method_id")
    var paymentMethodId: String? = null,

    @Expose
    @SerializedName("card_color")
    var cardColor: String? = null,

    @Expose
    @SerializedName("cta_button_text")
    var cardButtonText: String? = null,

    @Expose
    @SerializedName("descriptive_text_order_schedule")
    var cardDescriptionText: String? = null,

    @Expose
    @SerializedName("descriptive_text_remedy")
    var cardRemedyDescription: String? = null,

    @Expose
    @SerializedName("cycle_length")
    var cycleLength: Int? = null,

    @Expose
    @SerializedName("remedies")
    var remedies: List<RepeatOrderMedicineResponse> = arrayListOf(),

    @Expose
    @SerializedName("patient")
    var patient: PatientData? = null,

    @Expose
    @SerializedName("coming_order_date")
    var comingOrderDate: DateTime? = null,

    @Expose
    @SerializedName("created_by")
    var createdBy: Creator? = null,

    @Expose
    @SerializedName("date_created")
    var dateCreated: DateTime? = null,

    @Expose
    @SerializedName("approved")
    var approved: Boolean? = null,

    @Expose
    @SerializedName("pharmacy")
    var pharmacy: Pharmacy? = null,

    @Expose
    @SerializedName("delivery")
    var delivery: Delivery? = null,

    @Expose
    @SerializedName("collect")
    var collection: Collection? = null,

    var createdOrderId: String? = null,
) : Parcelable, Item {
    // Runs on every constructor call, including the Parcel constructor, so a restored patient's
    // type is set again from dependentId; nothing happens when patient is null.
    init {
        // A schedule with a dependent id belongs to a dependant, otherwise to the user
        patient?.type = if (dependentId == null) "user" else "dependant"
    }

    // True when there is no next order date, or when the status code is "6" even if a date is set.
    val isPaused: Boolean
        get() =
            comingOrderDate == null || statusCode == "6"

    val orderNow: Boolean
        get() = statusCode == "3" || statusCode == "1b"

    // Covers codes "4" and "5", while failed below is true only for "4", so a schedule with code
    // "4" is both retry and failed.
    val retry: Boolean
        get() = statusCode == "4" || statusCode == "5"

    val failed: Boolean
        get() = statusCode == "4"

    // Either source is enough: approved null with status code "2" still gives true.
    val isApproved: Boolean
        get() = approved == true || statusCode == "2"

    // A null patient, or a null managedPatient, gives false.
    val managed: Boolean
        get() = patient?.managedPatient == true

    // Every read here must mirror writeToParcel in order and in flag handling, or later fields are
    // read from the wrong bytes. For example, a cycleLength of 28 arrives as 1 then 28, while null
    // arrives as a single 0.
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(OrderSchedule::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()==0 ) null else parcel.readInt(),
        mutableListOf<RepeatOrderMedicineResponse>().apply {
            // The count comes from the size written before the remedies, and exactly that many
            // entries are read back into a new list.
            repeat(parcel.readInt()) {
                add(parcel.readParcelable(OrderSchedule::class.java.classLoader)!!)
            }
        },
        if (parcel.readInt() == 0) null else PatientData.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as DateTime?,
        if (parcel.readInt() == 0) null else Creator.CREATOR.createFromParcel(parcel),
        parcel.readSerializable() as DateTime?,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readParcelable(OrderSchedule::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcelableCreator<Delivery>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Collection.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )



    // Writes fields in constructor order; the reader depends on this sequence, so add or move
    // fields in both places together.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(lastOrder, flags)
        parcel.writeString(dependentId)
        parcel.writeString(orderStatus)
        parcel.writeString(statusCode)
        parcel.writeString(statusText)
        parcel.writeString(paymentMethodId)
        parcel.writeString(cardColor)
        parcel.writeString(cardButtonText)
        parcel.writeString(cardDescriptionText)
        parcel.writeString(cardRemedyDescription)
        // Writes flag 1 followed by the value, or only 0 when null, so that null stays distinct
        // from any real number.
        cycleLength?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeInt(remedies.size)
        remedies.forEach {
            parcel.writeParcelable(it, flags)
        }
        patient?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // DateTime goes through Java serialization and comes back through a cast in the Parcel
        // constructor.
        parcel.writeSerializable(comingOrderDate)
        createdBy?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeSerializable(dateCreated)
        // A false value writes 1 then 0, and the reader turns the second int into false; null
        // writes only 0.
        approved?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        // writeParcelable records the object's class and handles null by itself, so lastOrder and
        // pharmacy need no extra flag.
        parcel.writeParcelable(pharmacy, flags)
        delivery?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        collection?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(createdOrderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getItemType(): Int =
        58

    // Named CREATOR so that Android can find the static creator; it hands each parcel to the
    // private constructor.
    companion object CREATOR : Parcelable.Creator<OrderSchedule> {
        override fun createFromParcel(parcel: Parcel): OrderSchedule {
            return OrderSchedule(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<OrderSchedule?> {
            return arrayOfNulls(size)
        }
    }
}
