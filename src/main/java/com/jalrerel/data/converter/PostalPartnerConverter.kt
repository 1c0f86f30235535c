/*
 * Room converter that writes a PostalPartner as JSON text and parses it back, with null mapping to
 * null in both directions.
 */
package com.jalrerel.data.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.jalrerel.data.api.model.response.PostalPartner

class PostalPartnerConverter {
    @TypeConverter
    fun toPostalPartner(jsonString: String?): PostalPartner? {
        if (jsonString == null)
            return null

        // This builds a default Gson rather than using ApplicationModule.gsonBuilder, so any
        // settings from that builder are not applied.
        val gsonBuilder = Gson()
        return gsonBuilder.fromJson<PostalPartner>(jsonString, PostalPartner::class.java)
    }

    @TypeConverter
    fun fromPostalPartner(postalPartner: PostalPartner?): String? {
        if (postalPartner == null)
            return null
        val gson = Gson()
        return gson.toJson(postalPartner)
    }
}
