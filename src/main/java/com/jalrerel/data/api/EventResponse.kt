package com.jalrerel.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EventResponse {
    @Expose
    @SerializedName("_id")
    var id: String? = null

    @Expose
    @SerializedName("event")
    var event: String? = null
}
