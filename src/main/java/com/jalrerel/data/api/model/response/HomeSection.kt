/*
 * Carries one home section that Gson reads from the JSON keys title, type, items, action and
 * action_icon, and writes it into a Parcel by hand. writeToParcel and the Creator must keep the
 * same field order: two strings, then an optional item list written as a presence flag, a count
 * and the parcelables, then two more strings.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class HomeSection(
  @Expose
  @SerializedName(value = "title")
  val title: String?,
  @Expose
  @SerializedName("type")
  val type: String?,
  @Expose
  @SerializedName("items")
  val items: ArrayList<HomeItem>?,

  @Expose
  @SerializedName("action")
  val action: String?,
  @Expose
  @SerializedName("action_icon")
  val actionIcon: String?
) : Parcelable {

  /**
   * Returns a new empty list when items is null so callers can loop without a null check; that
   * list is not stored back.
   */
  fun get_items(): ArrayList<HomeItem> {
    return items ?: ArrayList<HomeItem>()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(title)
      writeString(type)
      // A leading 0/1 flag marks whether the item list is present
      if (items == null)
        writeInt(0)
      else {
        writeInt(1)
        writeInt(items.size)
        items.forEach {
          writeParcelable(it, flags)
        }
      }
      writeString(action)
      writeString(actionIcon)
    }
  }

  class Creator : Parcelable.Creator<HomeSection> {
    override fun createFromParcel(parcel: Parcel): HomeSection {
      return with(parcel) {
        HomeSection(
          readString(),
          readString(),
          if (readInt() == 0) null else ArrayList<HomeItem>().apply {
            val size = readInt()
            repeat(times = size) {
              add(readParcelable(HomeSection::class.java.classLoader))
            }

          },
          readString(),
          readString()
        )
      }
    }

    override fun newArray(size: Int): Array<HomeSection?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HomeSection> = HomeSection.Creator()
  }


}
