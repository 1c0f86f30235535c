package com.jalrerel.ui.screens.home.clinic

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A private clinic promoted on home. It is opened with only an id (and the promo's texts), and
 * ClinicDetailsPresenter replaces it by the copy fetched from the clinic service.
 */
@Parcelize
class Clinic(
    @SerializedName(value = "id", alternate = ["_id", "clinic_id"])
    @Expose
    var id: String? = null,
    @SerializedName("title")
    @Expose
    var title: String? = null,
    @SerializedName("categories")
    @Expose
    var categories: List<String>? = null,
    // html text
    @SerializedName("details")
    @Expose
    var details: String? = null,
    @SerializedName("image")
    @Expose
    var image: String? = null,
    @SerializedName("logo")
    @Expose
    var logo: String? = null,
    // the online assessment page
    @SerializedName("url")
    @Expose
    var url: String? = null
) : Parcelable
