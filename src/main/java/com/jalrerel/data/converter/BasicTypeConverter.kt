package com.jalrerel.data.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.jalrerel.di.ApplicationModule

/**
 * Base for single-object JSON columns; subclasses override classType so Gson knows which class to
 * read back.
 */
open class BasicTypeConverter<T> {
    open fun classType(): Class<T>? = null

    /**
     * transform a json string into an object of [T]
     * @param jsonString String representation of our object type
     * @return object of type [T]
     */
    @TypeConverter
    fun toObject(jsonString: String?): T? {
        // Null stays null in both directions, so the column holds SQL NULL, never the text "null".
        if (jsonString == null)
            return null

        // Built per call with the shared ApplicationModule settings, matching what fromObject
        // writes.
        val gsonBuilder: Gson = ApplicationModule.gsonBuilder(true).create()
        val classType = classType()
        return gsonBuilder.fromJson<T>(jsonString, classType)
    }

    /**
     * transform an item of [T] into json string, used for storing this item in SQLLite
     * @param data object of type [T]
     * @return json string representing data from that object
     */
    @TypeConverter
    fun fromObject(data: T?): String? {
        if (data == null)
            return null

        val gson = ApplicationModule.gsonBuilder(true).create()
        return gson.toJson(data)
    }
}
