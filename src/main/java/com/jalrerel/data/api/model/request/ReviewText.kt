/*
 * Wraps review text in a one-field body; the property is named reason but is serialized as text.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReviewText(
    @SerializedName("text")
    @Expose
    var reason: String? = null
)
