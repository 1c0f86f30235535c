package com.jalrerel.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Paging state of a list: page numbers (current, total) or a cursor (after); next is the link to
 * the following page, null on the last one.
 */
class Pagination {
    @Expose
    @SerializedName("current")
    var current: Int? = null

    @Expose
    @SerializedName("total")
    var total: Int? = null

    @Expose
    @SerializedName("next")
    var next: String? = null

    @Expose
    @SerializedName("after")
    var after: String? = null
}
