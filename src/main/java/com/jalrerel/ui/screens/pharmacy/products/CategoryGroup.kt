/*
 * Holds a pharmacy and, once one is chosen, the category whose products should be listed, and
 * travels between screens as a Parcelable. from fills in only the pharmacy id and the organisation
 * name, leaving id, title and category null.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.os.Parcel
import android.os.Parcelable
import com.jalrerel.data.api.model.response.Pharmacy

class CategoryGroup(val id: String? = null,
                    var title: String? = null,
                    val pharmacyId: String? = null,
                    var orgName: String? = null,
                    var category: Category? = null) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryGroup> = Creator()

        fun from(pharmacy: Pharmacy?) : CategoryGroup {
            return CategoryGroup(pharmacyId = pharmacy?.pharmacyId, orgName = pharmacy?.organisationName())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(pharmacyId)
        out.writeString(orgName)
        // The nested Category is written last to match the fifth argument in createFromParcel; a
        // null category is written and read back as null.
        out.writeParcelable(category, flags)
    }

    class Creator : Parcelable.Creator<CategoryGroup> {
        override fun createFromParcel(parcel: Parcel): CategoryGroup {
            return CategoryGroup(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(CategoryGroup::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CategoryGroup?> {
            return arrayOfNulls(size)
        }
    }
}
