/*
 * Holds three medicine lists from one JSON response and passes them between Android components as
 * a Parcelable. writeToParcel stores each list as a size followed by that many parcelable entries,
 * in the order matched, gpsoc, then the third list. CREATOR reads them back in the same order, so
 * both sides must change together.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class MedicinesGpsocResponse(

	@field:SerializedName("matchedMedicines")
	@field:Expose
	var matchedMedicines: ArrayList<Medicine>,

	@field:SerializedName("gpsocMedicines")
	@field:Expose
	var gpsocMedicines: ArrayList<Medicine>,

	@field:SerializedName("healtheraMedicines")
	@field:Expose
	var healtheraMedicines: ArrayList<Medicine>,

) : Parcelable {
	/** The patient's list as the GP holds it. */
	val remedies: List<Medicine>? get() = gpsocMedicines

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<MedicinesGpsocResponse> =
			object : Parcelable.Creator<MedicinesGpsocResponse> {
				// The unchecked cast turns the ArrayList of nullable Medicine built while reading
				// into the non-null list type the constructor takes.
				@Suppress("UNCHECKED_CAST")
				override fun createFromParcel(parcel: Parcel): MedicinesGpsocResponse {
					// Each argument reads an int count and then that many Medicine entries through
					// this class's class loader, so an empty list written as 0 comes back as an
					// empty ArrayList.
					return MedicinesGpsocResponse(
						parcel.readInt().let { size ->
							ArrayList<Medicine?>(size).apply {
								repeat(size) {
									add(parcel.readParcelable(
										MedicinesGpsocResponse::class.java.classLoader
									))
								}
							}
						} as ArrayList<Medicine>,
						parcel.readInt().let { size ->
							ArrayList<Medicine?>(size).apply {
								repeat(size) {
									add(parcel.readParcelable(
										MedicinesGpsocResponse::class.java.classLoader
									))
								}
							}
						} as ArrayList<Medicine>,
						parcel.readInt().let { size ->
							ArrayList<Medicine?>(size).apply {
								repeat(size) {
									add(parcel.readParcelable(
										MedicinesGpsocResponse::class.java.classLoader
									))
								}
							}
						} as ArrayList<Medicine>
					)
				}

				override fun newArray(size: Int): Array<MedicinesGpsocResponse?> {
					return arrayOfNulls(size)
				}
			}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// For example, two matched medicines write 2 followed by two entries, and the gpsoc count
		// then starts the next block.
		parcel.writeInt(matchedMedicines.size)
		matchedMedicines.forEach {
			parcel.writeParcelable(it, flags)
		}
		parcel.writeInt(gpsocMedicines.size)
		gpsocMedicines.forEach {
			parcel.writeParcelable(it, flags)
		}
		parcel.writeInt(healtheraMedicines.size)
		healtheraMedicines.forEach {
			parcel.writeParcelable(it, flags)
		}
	}
}
