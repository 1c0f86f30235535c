/*
 * Gson model for a catalog service. The alternate names let one class read payloads that key the
 * id as service_catalog_id, _id or id, and the description as service_description or description.
 */
package com.jalrerel.ui.screens.home.services

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A catalog service as the services endpoints send it; masterService turns it into the
 * MasterService the screens show. The postcode is not part of the answer and stays null.
 */
class MasterServiceResponse(
    @SerializedName(value = "service_catalog_id", alternate = ["_id", "id"])
    @Expose
    var catalogId: String? = null,
    @SerializedName("service_name")
    @Expose
    var serviceName: String? = null,
    @SerializedName(value = "service_description", alternate = ["description"])
    @Expose
    var serviceDescription: String? = null,
    @SerializedName("service_icon")
    @Expose
    var serviceIcon: String? = null,
    @SerializedName("image_background")
    @Expose
    var imageBackground: String? = null,
    @SerializedName("html_description")
    @Expose
    var htmlDescription: String? = null,
    @SerializedName("my_pharmacy")
    @Expose
    var myPharmacy: Boolean? = null
) {
    /**
     * A getter, so each read builds a new MasterService from the current fields, and changing the
     * returned object never alters this response. Name, description and icon are set as properties
     * after construction, not passed positionally.
     */
    val masterService: MasterService
        get() = MasterService(catalogId, null, myPharmacy, imageBackground, htmlDescription).also {
            it.serviceName = serviceName
            it.serviceDescription = serviceDescription
            it.serviceIcon = serviceIcon
        }
}
