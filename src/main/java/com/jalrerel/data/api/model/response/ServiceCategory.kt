package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A category of pharmacy services. name is shown; category is the key that services are asked
 * for by. The other fields are the screen's filter and paging state, never sent or read as JSON.
 */
class ServiceCategory {
    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("category")
    var category: String = ""

    var pharmacyId: String? = null
    var postcode: String? = null
    var page: Int? = null
    var limit: Int? = null
    var selected: Boolean = false
}
