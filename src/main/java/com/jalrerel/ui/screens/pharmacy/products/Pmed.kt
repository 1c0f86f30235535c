/*
 * Parcelable holder for a nullable id that Gson reads from the "p_med" JSON field.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Pmed(
    @Expose @SerializedName("p_med") val pMedId: Int?) : Parcelable
