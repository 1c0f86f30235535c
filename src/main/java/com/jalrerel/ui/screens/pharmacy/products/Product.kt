/*
 * Holds one pharmacy product that arrives through Gson, whose annotations map either of two JSON
 * key spellings onto several fields, and passes between screens as a Parcelable. Derived read-only
 * values (line total, display image, questionnaire id, P-med flag) are computed on each access
 * from the mutable fields, so they always reflect the latest values. Writing to a Parcel and
 * CREATOR's reading must handle the fields in exactly the same order. Equality and hashing depend
 * on the title alone.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.model.Item

/**
 * createFromParcel passes these constructor parameters by position, so reordering, adding or
 * removing one means changing both parcel methods to match.
 */
open class Product(
    @SerializedName(value = "product_id", alternate = ["id"])
    @Expose
    var id: String? = null,

    @SerializedName(value = "product_name", alternate = ["title"])
    @Expose
    var title: String? = null,

    @SerializedName(value = "description", alternate = ["descriptionHtml"])
    @Expose
    var description: String? = null,

    @SerializedName("quantity")
    @Expose
    var quantity: Int = 0,

    @SerializedName("price")
    @Expose
    var price: Double = 0.0,

    @SerializedName("price_was")
    @Expose
    var oldPrice: Double? = null,

    @SerializedName("failed_rule_reason")
    @Expose
    var validationError: String? = null,

    @SerializedName("metafield")
    @Expose(serialize = false)
    var pMed: Pmed? = null,

    @SerializedName("questionnaire")
    @Expose
    var questionnaire: ArrayList<QuestionRequest>? = null,

    @SerializedName("pharmacy_id")
    @Expose
    var pharmacyId: String? = null,

    @SerializedName("approved")
    @Expose
    var approved: Boolean = true,

    @SerializedName("images")
    @Expose
    var images: ArrayList<String>? = arrayListOf(),

    @SerializedName("p_med")
    @Expose
    var pMedId: Int? = null,

    @SerializedName(value = "product_image_url", alternate = ["imageSrc"])
    @Expose
    var productImage: String? = null,

    var category: Category? = null

) : Parcelable, Item {

    /**
     * Recomputed on each read, for example price 2.5 with quantity 3 gives 7.5, and quantity 0
     * gives 0.0.
     */
    val totalPrice: Double
        get() {
            return price * quantity
        }

    /**
     * The single image URL is preferred. Otherwise the first list entry is used, and the result is
     * null when both are missing or the list is empty.
     */
    val image: String?
        get() {
            return productImage ?: images?.firstOrNull()
        }

    /**
     * The top-level p_med value wins. The nested metafield value is only a fallback, and the
     * result is null when neither is set.
     */
    fun getQuestionnaireId(): Int? {
        return pMedId ?: pMed?.pMedId
    }

    // Products are compared by title only
    override fun equals(other: Any?): Boolean {
        return (other as? Product)?.title == title
    }
    /**
     * Looks only at the nested metafield id, so a product with just the top-level pMedId still
     * reports false.
     */
    val isPmed: Boolean
        get() {
            return pMed?.pMedId != null
        }

    /**
     * Hashes the same single field that equals compares, so equal products share a hash. A null
     * title hashes to 0, and every product with a null title counts as equal.
     */
    override fun hashCode(): Int {
        return title?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "$id $title"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getItemType(): Int = 42

    /**
     * Nullable values that have no null form in a Parcel are each written as a 0/1 presence int,
     * followed by the value only when the int is 1. CREATOR reads the same int to decide whether
     * to read a value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(quantity)
        parcel.writeDouble(price)
        if (oldPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(oldPrice!!)

        }
        parcel.writeString(validationError)
        if (pMed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeParcelable(pMed, flags)

        }
        if (questionnaire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the entries so that the reader knows how many
            // QuestionRequest records follow.
            parcel.writeInt(questionnaire!!.size)
            for (question in questionnaire!!) {
                question.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(pharmacyId)
        parcel.writeInt(if (approved) 1 else 0)
        // The string list is written without a presence flag, because createStringArrayList on the
        // reading side restores a null list as null.
        parcel.writeStringList(images)
        if (pMedId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pMedId!!)

        }
        parcel.writeString(productImage)
        parcel.writeParcelable(category, flags)
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them, branching on each presence
     * int.
     */
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readParcelable(Pmed::class.java.classLoader)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Rebuilds the questionnaire from the stored count, with each entry consuming
                    // its own fields from the parcel.
                    val count = parcel.readInt()
                    val list = arrayListOf<QuestionRequest>()
                    repeat(count) {
                        list += QuestionRequest.createFromParcel(parcel)
                    }
                    list
                },
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readParcelable(Product::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }

}
