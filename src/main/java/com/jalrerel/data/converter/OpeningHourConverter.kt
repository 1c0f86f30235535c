package com.jalrerel.data.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrerel.data.api.model.response.Pharmacy

/**
 * Stores opening hours as a JSON array using a default Gson, not the ApplicationModule builder.
 */
class OpeningHourConverter {
    /**
     * transform a json string into a list of [Pharmacy.OpeningHour]
     * @param jsonString  String representation of our object type
     * @return list of type [Pharmacy.OpeningHour]
     */
    @TypeConverter
    fun toList(jsonString: String?): List<Pharmacy.OpeningHour>? {
        // Only null is handled here; malformed text is not caught, so Gson's exception reaches the
        // caller.
        if (jsonString == null) {
            return null
        }

        val gsonBuilder: Gson = Gson()
        // The TypeToken subclass keeps the element type, so each entry reads as
        // Pharmacy.OpeningHour.
        return gsonBuilder.fromJson(jsonString, object : TypeToken<List<Pharmacy.OpeningHour>>() {}.type)
    }

    /**
     * transform a list of [Pharmacy.OpeningHour] into json string, used for storing this item in SQLLite
     * @param addressList list of type [Pharmacy.OpeningHour]
     * @return json string representing data from that list
     */
    @TypeConverter
    fun toJson(addressList: List<Pharmacy.OpeningHour>?): String? {
        if (addressList == null) {
            return null
        }
        val gson = Gson()
        return gson.toJson(addressList)
    }
}
