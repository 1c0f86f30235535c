package com.jalrerel.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * One analytics event for the API: its name, parameters and when it happened (epoch seconds).
 */
data class EventRequest(
    @Expose @SerializedName("event") val event: String,
    @Expose @SerializedName("params") val params: Map<String, Any?>?,
    @Expose @SerializedName("date") val date: DateTime
)
