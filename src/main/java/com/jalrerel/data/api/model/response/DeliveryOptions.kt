/*
 * Holds one delivery or collection choice that Gson fills from JSON. It is shown as a list Item
 * and passed between Android components as a Parcelable. The helper methods classify the choice:
 * deliveryOption maps the raw deliveryType to a short code, while isPaidDelivery, isFreeDelivery
 * and isCollect read deliveryOptionType together with the price. Equality and hashing use only
 * deliveryType, and parcelling writes and reads the constructor fields in one fixed order.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsPresenter

data class DeliveryOptions(
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("descriptions")
    val description: String?,
    @Expose
    @SerializedName("button_text")
    val buttonText: String?,
    @Expose
    @SerializedName("delivery_type")
    var deliveryType: String?,
    @Expose
    @SerializedName("delivery_option_type")
    val deliveryOptionType: String?,
    @Expose
    @SerializedName("collection_type")
    var collectionType: String?,
    @Expose
    @SerializedName("button_text_collection_point")
    var buttonTextCollectionPoint: String?,
    @Expose
    @SerializedName("delivery_price")
    val deliveryPrice: Float?,
    @Expose
    @SerializedName("distance")
    val distance: String?,
    @Expose
    @SerializedName("pharmacy_name")
    val pharmacyName: String?,
    @Expose
    @SerializedName("pharmacy_id")
    val pharmacyId: String,
    @Expose
    @SerializedName("previously_selected")
    var previouslySelected: Boolean,
    @Expose
    @SerializedName("bullet_points")
    val bulletPointData: List<String>? = null,
    @Expose
    @SerializedName("pharmacy_rating")
    val pharmacyRating: PharmacyRating?,
    @Expose
    @SerializedName("exempted_delivery_charge")
    val exemptedDeliveryCharge: Boolean = false,
    var deliveryOptionsListType: DeliveryOptionsPresenter.DeliveryOptionsListType = DeliveryOptionsPresenter.DeliveryOptionsListType.All,
) : Parcelable, Item {
    override fun getItemType(): Int {
        return 55
    }
    /**
     * These four flags are declared in the class body, not the constructor. They are not written
     * to the parcel, not compared by equals, and not carried over by the generated copy, so after
     * unparcelling or copying they start as false.
     */
    var showPharmacyMap: Boolean = false
    var showSelectDifferentPharmacy: Boolean = false
    var isSelected: Boolean = false
    var isMedpointSelected: Boolean = false

    /**
     * Maps deliveryType to a short code: both "paid_delivery" and "local_delivery" give "local",
     * while null or any unlisted value gives an empty string. It reads deliveryType, not the
     * deliveryOptionType that the checks below use.
     */
    fun deliveryOption(): String {
        return when (deliveryType) {
            "collection" -> "collect"
            "postal" -> "postal"
            "paid_delivery" -> "local"
            "local_delivery" -> "local"
            else -> ""
        }
    }

    /**
     * This is true whenever collectionType is present, unless it is no or standard collection.
     */
    val has24x7Collection: Boolean
        get() {
            return collectionType != null && collectionType != CollectionType.NO_COLLECTION.toString()
                    && collectionType != CollectionType.STANDARD.toString()
        }

    /**
     * A null price counts as not paid, and so does any price of 0f or below. For example, 2.5f
     * gives true and null gives false.
     */
    private fun isPaid(): Boolean {
        deliveryPrice?.let {
            return it > 0f
        }
        return false
    }

    /**
     * Paid and free only apply when deliveryOptionType is "local" or "postal", and there they
     * exclude each other. For example, "postal" with a price of 0f or null is free, and with 3.0f
     * it is paid. Any other type makes both methods false.
     */
    fun isPaidDelivery(): Boolean {
        return ((deliveryOptionType == "local" || deliveryOptionType == "postal") && isPaid())
    }

    fun isFreeDelivery(): Boolean {
        return ((deliveryOptionType == "local" || deliveryOptionType == "postal") && !isPaid())
    }

    /**
     * Accepts both "collect" and "collection" as deliveryOptionType, whatever the price.
     */
    fun isCollect(): Boolean {
        return (deliveryOptionType == "collect" || deliveryOptionType == "collection")
    }

    /**
     * Two options are equal when their deliveryType strings match, including when both are null,
     * whatever their pharmacy, price or flags. hashCode uses the same field, so hash-based
     * collections keep only one option per deliveryType.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? DeliveryOptions)?.deliveryType == deliveryType
    }

    override fun hashCode(): Int {
        return deliveryType?.hashCode() ?: 0
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. The Int read before the price
     * and before the rating is a presence flag, where 0 means null. Adding or reordering a field
     * means changing both sides together.
     */
    companion object CREATOR : Parcelable.Creator<DeliveryOptions> {
        override fun createFromParcel(parcel: Parcel): DeliveryOptions {
            return DeliveryOptions(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.createStringArrayList(), if (parcel.readInt() != 0) PharmacyRating.CREATOR.createFromParcel(
                    parcel
                ) else null,
                parcel.readInt() != 0,
                DeliveryOptionsPresenter.DeliveryOptionsListType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<DeliveryOptions?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(buttonText)
        parcel.writeString(deliveryType)
        parcel.writeString(deliveryOptionType)
        parcel.writeString(collectionType)
        parcel.writeString(buttonTextCollectionPoint)
        // A flag of 0 or 1 is written before the Float so that a null price can be told apart when
        // reading back.
        if (deliveryPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(deliveryPrice)
        }
        parcel.writeString(distance)
        parcel.writeString(pharmacyName)
        parcel.writeString(pharmacyId)
        parcel.writeInt(if (previouslySelected) 1 else 0)
        parcel.writeStringList(this.bulletPointData)
        if (pharmacyRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pharmacyRating.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (exemptedDeliveryCharge) 1 else 0)
        // The list type is stored by its enum name and restored with valueOf, so the name must
        // match a DeliveryOptionsListType constant when read.
        parcel.writeString(deliveryOptionsListType.name)
    }
}
