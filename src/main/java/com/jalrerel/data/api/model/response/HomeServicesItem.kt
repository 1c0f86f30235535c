/*
 * Describes one pharmacy service shown on the home screen, always reporting item type 21, and can
 * travel through a Parcel or become a MasterService. writeToParcel and createFromParcel handle all
 * seven fields in the same order, including the placeholder resource id.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.jalrerel.R
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.home.services.MasterService

data class HomeServicesItem(
    val pharmacyId: String,
    val serviceId: String?,
    val serviceCatalogId: String?,
    val title: String,
    val description: String?,
    val icon: String?,
    val placeHolder: Int = R.drawable.ic_heart
) : Parcelable, Item {
  override fun getItemType(): Int = 21


  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {

    with(parcel) {
      writeString(pharmacyId)
      writeString(serviceId)
      writeString(serviceCatalogId)
      writeString(title)
      writeString(description)
      writeString(icon)
      writeInt(placeHolder)
    }

  }

  class Creator : Parcelable.Creator<HomeServicesItem> {
    override fun createFromParcel(parcel: Parcel): HomeServicesItem {

      return with(parcel) {
        // pharmacyId and title are non-null, so a parcel holding null for either one throws at the
        // !! reads.
        HomeServicesItem(
            readString()!!,
            readString(),
            readString(),
            readString()!!,
            readString(),
            readString(),
            readInt()
        )
      }
    }

    override fun newArray(size: Int): Array<HomeServicesItem?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<HomeServicesItem> = HomeServicesItem.Creator()
  }

  // Only items with a service id can be turned into a MasterService
  fun toMasterService(postcode: String?): MasterService? {
    // The catalog id and postcode go to the constructor; when serviceId is null no object is built
    // and null is returned.
    val service = serviceId?.let { MasterService(serviceCatalogId, postcode) }

    // Copies the remaining display fields onto the new object, with title becoming serviceName.
    val masterService = service?.apply {
      this.serviceId = this@HomeServicesItem.serviceId
      this.serviceName = this@HomeServicesItem.title
      this.serviceDescription = this@HomeServicesItem.description
      this.serviceIcon = this@HomeServicesItem.icon
      this.pharmacyId = this@HomeServicesItem.pharmacyId
    }

    return masterService
  }

}
