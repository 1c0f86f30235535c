/*
 * Extends DefaultResponse<T> with a Gson-mapped pagination field that stays null when the reply
 * lacks it.
 */
package com.jalrerel.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Pagination Representation object model.
 */
open class PaginationResponse<T> : DefaultResponse<T>() {

    @SerializedName("pagination")
    @Expose
    var pagination: Pagination? = null
}
