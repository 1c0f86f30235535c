/*
 * A selectable category that Gson parses from _id, title, image_url and description, and that can
 * be passed between Android components as a Parcelable. isSelected and setSelected read and write
 * selectionStatus. Only id, title, index, selection and description cross the parcel, so image
 * comes back null and products comes back empty.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.model.SelectableItem

class Category() : SelectableItem, Parcelable {
    /**
     * Equality compares id alone, so two categories with the same id match even when their titles
     * differ, and two with null ids are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Category) other.id == id else false
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        index = parcel.readInt()
        selectionStatus = parcel.readInt() != 0
        description = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeInt(index)
        // The boolean crosses the parcel as an int, 1 for true and 0 for false, and is read back
        // as nonzero.
        parcel.writeInt(if (selectionStatus) 1 else 0)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + products.hashCode()
        return result
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }

    @Expose
    @SerializedName("_id")
    var id: String? = null

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("image_url")
    var image: String? = null

    @Expose
    @SerializedName("description")
    var description: String? = null
    override fun getItemType(): Int {
        return 0
    }

    var index: Int = 0

    var products: MutableList<Product> = mutableListOf()

    var selectionStatus: Boolean = false

    override fun isSelected(): Boolean {
        return selectionStatus
    }

    override fun setSelected(selected: Boolean) {
        selectionStatus = selected
    }

    override fun toString(): String {
        return "$id ${title}"
    }

    constructor(title: String) : this() {
        this.title = title
    }
}
