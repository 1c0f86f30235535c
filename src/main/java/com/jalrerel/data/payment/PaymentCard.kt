package com.jalrerel.data.payment

import android.os.Parcel
import android.os.Parcelable

import com.jalrerel.ui.model.SelectableItem

/**
 * PaymentCard data class to represent the specific payment card
 */
data class PaymentCard(
    val type: String = "Unknown",
    val cardNumber: String,
    val iconResource: Int,
    val paymentMethodId: String,
    var selection: Boolean = false,
    var editMode: Boolean = false
) : SelectableItem, Parcelable {

    /**
     * Set if it is selected
     *
     * @param status Boolean
     */
    override fun setSelected(status: Boolean) {
        selection = status
    }

    /**
     * True if it is selected, false if not
     *
     * @return Boolean
     */
    override fun isSelected(): Boolean {
        return selection
    }

    /**
     * Equals compare just the payment method id with the passed object payment method id if they both are the same
     * should be equal
     *
     * @param other Any?
     * @return Boolean
     */
    override fun equals(other: Any?): Boolean {
        if (other is PaymentCard) {
            // Only the payment method id counts, so a card stays equal to itself when its
            // selection or edit mode changes.
            return other.paymentMethodId == this.paymentMethodId
        }
        // A non-card argument falls back to reference equality, so it never equals a card.
        return super.equals(other)
    }

    /**
     * Hash code based on the payment method id only, consistent with [equals]
     *
     * @return Int
     */
    override fun hashCode(): Int {
        // Selection and edit mode are left out, so toggling them keeps a card findable in a hash
        // set.
        return paymentMethodId.hashCode()
    }

    /**
     * ItemType to be used with the AdapterTypeDelegate
     *
     * @return Int
     */
    override fun getItemType(): Int {
        return 36
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel. Booleans go out as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(cardNumber)
        writeInt(iconResource)
        writeString(paymentMethodId)
        writeInt((if (selection) 1 else 0))
        writeInt((if (editMode) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentCard> = object : Parcelable.Creator<PaymentCard> {
            // Reads in the order writeToParcel wrote. Any non-zero int reads back as true.
            override fun createFromParcel(source: Parcel): PaymentCard = PaymentCard(
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0
            )
            override fun newArray(size: Int): Array<PaymentCard?> = arrayOfNulls(size)
        }
    }
}
