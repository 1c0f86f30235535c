/*
 * Wraps a places response that Gson parses. data never returns null and yields a fresh empty list
 * when results is absent, while error is always null.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.base.api.BaseError

class PlacesResult {
    @SerializedName("results")
    @Expose
    var results: ArrayList<Place>? = null

    @SerializedName("status")
    @Expose
    var status: String? = null
    val data: ArrayList<Place>
        get() = results ?: arrayListOf()
    val error: BaseError?
        get() = null
}
