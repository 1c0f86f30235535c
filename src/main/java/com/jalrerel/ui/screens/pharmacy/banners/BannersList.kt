/*
 * Wraps a banner list as one item of type 22 in the fragment's item list, and carries it through a
 * Parcel as a single typed list that writeToParcel writes and the Parcel constructor reads back
 * via CREATOR.
 */
package com.jalrerel.ui.screens.pharmacy.banners

import android.os.Parcel
import android.os.Parcelable
import com.jalrerel.data.api.model.response.Banner
import com.jalrerel.ui.model.Item

class BannersList : Parcelable, Item {

    var banners: ArrayList<Banner> = ArrayList()

    constructor(parcel: Parcel) {
        // The non-null assertion throws if the parcel yields no list.
        banners = parcel.createTypedArrayList(Banner.CREATOR)!!
    }

    constructor(banners: List<Banner>) {
        this.banners = ArrayList()
        // The cast keeps the caller's list itself, not a copy, and throws ClassCastException for
        // any List that is not an ArrayList.
        this.banners = banners as ArrayList<Banner>
    }

    /**
     * Two lists are considered equal when they have the same size and the same first banner.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            // Two empty lists never compare equal, because a non-empty list is required before the
            // first banners are compared.
            other is BannersList
                    && other.banners.size == banners.size
                    && (other.banners.size > 0) && other.banners[0]?.equals(banners[0]) == true -> true
            else -> false
        }
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(banners)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getItemType(): Int {
        // 22 is the type that BannersViewFragment turns into a BannersView.
        return 22
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannersList> = object : Parcelable.Creator<BannersList> {
            override fun createFromParcel(`in`: Parcel): BannersList {
                return BannersList(`in`)
            }

            override fun newArray(size: Int): Array<BannersList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
