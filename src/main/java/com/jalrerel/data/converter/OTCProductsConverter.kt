package com.jalrerel.data.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrerel.di.ApplicationModule
import com.jalrerel.ui.screens.pharmacy.products.Product

class OTCProductsConverter {
    /**
     * transform a json string into a list of [Product]
     * @param jsonString  String representation of our object type
     * @return list of type [Product]
     */
    @TypeConverter
    fun toList(jsonString: String?): List<Product>? {
        // Any failure while parsing, including malformed JSON or a mismatched shape, returns null
        // instead of throwing to the caller.
        try {
            if (jsonString == null) {
                return null
            }
            val gsonBuilder: Gson = ApplicationModule.gsonBuilder(true).create()
            // The anonymous TypeToken keeps List<Product> at runtime, so each element is read as a
            // Product.
            return gsonBuilder.fromJson(jsonString, object : TypeToken<List<Product>>() {}.type)
        } catch (e : Throwable) {
            //  Data that can't be parsed yields null
           return null
        }

    }

    /**
     * transform a list of [Product] into json string, used for storing this item in SQLLite
     * @param stringList list of type [Product]
     * @return json string representing data from that list
     */
    @TypeConverter
    fun toJson(stringList: List<Product>?): String? {
        // Writing has no such guard; an empty list is stored as "[]".
        if (stringList == null) {
            return null
        }
        val gson = ApplicationModule.gsonBuilder(true).create()
        return gson.toJson(stringList)
    }
}
