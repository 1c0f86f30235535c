/*
 * Room converter that writes a GeoFence as JSON text and parses it back, with null mapping to
 * null.
 */
package com.jalrerel.data.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.jalrerel.data.api.model.response.GeoFence

class GeoFenceConverter {
    @TypeConverter
    fun to(jsonString: String?): GeoFence? {
        if (jsonString == null)
            return null

        // This uses a plain Gson, not ApplicationModule.gsonBuilder, so that builder's settings
        // are not applied.
        val gsonBuilder = Gson()
        return gsonBuilder.fromJson(jsonString, GeoFence::class.java)
    }

    @TypeConverter
    fun from(from: GeoFence?): String? {
        if (from == null)
            return null
        return Gson().toJson(from)
    }
}
