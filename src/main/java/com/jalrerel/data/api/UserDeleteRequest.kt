/*
 * Gson request body holding an optional reason, serialized under the key "reason".
 */
package com.jalrerel.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserDeleteRequest(

    @SerializedName("reason")
    @Expose
    val reason: String?

)
