/*
 * Room converter that writes a DeliveryPartner as JSON text and reads it back, with null passing
 * through unchanged.
 */
package com.jalrerel.data.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.jalrerel.data.api.model.response.DeliveryPartner

class DeliveryPartnerConverter {
    @TypeConverter
    fun to(jsonString: String?): DeliveryPartner? {
        if (jsonString == null)
            return null

        // A default Gson is used here rather than ApplicationModule.gsonBuilder, so that builder's
        // settings do not apply.
        val gsonBuilder = Gson()
        return gsonBuilder.fromJson(jsonString, DeliveryPartner::class.java)
    }

    @TypeConverter
    fun from(from: DeliveryPartner?): String? {
        if (from == null)
            return null
        return Gson().toJson(from)
    }
}
