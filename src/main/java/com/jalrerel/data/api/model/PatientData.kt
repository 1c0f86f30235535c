/*
 * Holds a patient parsed from JSON and passed between screens as a parcel, adding a selection flag
 * for lists and a conversion to Dependent. The type field decides both the dependant check and
 * which conversion branch runs. iconUrl and type carry no serialization annotations.
 */
package com.jalrerel.data.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.response.Dependent

data class PatientData(
    @Expose @SerializedName("_id") override var id: String,
    @Expose @SerializedName("forename") override var forename: String?,
    @Expose @SerializedName("surname") override var surname: String?,
    override var iconUrl: String?,
    override var type: String? = "user",
    @Expose @SerializedName("managed_patient") val managedPatient: Boolean?
): Patient  {

    override fun getItemType(): Int {
        return 53
    }

    /**
     * Selection state is not written to the parcel, so a copy rebuilt by createFromParcel starts
     * unselected.
     */
    var select = false

    override fun isSelected(): Boolean {
        return select
    }

    override fun setSelected(select: Boolean) {
        this.select = select
    }

    override val isDependant: Boolean
        get() = type == "dependant"

    val isUser: Boolean
        get() = type == "user"

    /**
     * A dependant becomes a Dependent built from its id, names and icon. Any other type, including
     * null, is first wrapped as a User and converted through Dependent.fromUser with the label
     * "You".
     */
    val dependent: Dependent
        get() {
            return if (isDependant) {
                Dependent(id).apply {
                    forename = this@PatientData.forename
                    surname = this@PatientData.surname
                    avatarUrl = this@PatientData.iconUrl
                }
            } else {
                val user = User().apply {
                    userId = this@PatientData.id
                    forename = this@PatientData.forename
                    surname = this@PatientData.surname
                    avatarUrl = this@PatientData.iconUrl
                }

                Dependent.fromUser(user, "You")
            }

        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(forename)
        out.writeString(surname)
        out.writeString(iconUrl)
        out.writeString(type)
        // A presence flag comes before the optional boolean, so null, false and true are written
        // as 0, as 1 0 and as 1 1. createFromParcel reads the flag first and reads the value only
        // when the flag is non-zero.
        out.writeInt(if(managedPatient == null) 0 else 1)
        managedPatient?.let {
            out.writeInt(if (it) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PatientData> {
        override fun createFromParcel(parcel: Parcel): PatientData {
            return PatientData(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PatientData?> {
            return arrayOfNulls(size)
        }
    }
}
