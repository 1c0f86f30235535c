package com.jalrerel.data.converter

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import com.jalrerel.di.ApplicationModule
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Generic converter storing a list column as a JSON array; an empty list is stored as "[]".
 */
open class BasicListTypeConverter<T> {
    /**
     * transform a json string into an list of [T]
     * @param jsonString String representation of the list
     * @return list of type [T]
     */
    @TypeConverter
    fun toList(jsonString: String?): List<T>? {
        // Null passes through so the column stores SQL NULL rather than the text "null".
        if (jsonString == null)
            return null
        // A fresh Gson is built on every call from the shared ApplicationModule settings.
        val gson = ApplicationModule.gsonBuilder(true).create()
        return gson.fromJson(jsonString, listType())
    }

    /**
     * Translate list to it's json representation
     * @param stringList source [List]<T> of objects
     * @return json string represenging list
     */
    @TypeConverter
    fun toJson(stringList: List<T>?): String? {
        if (stringList == null)
            return null
        val gson = ApplicationModule.gsonBuilder(true).create()
        return gson.toJson(stringList)
    }

    private fun listType(): Type {
        val superType = javaClass.genericSuperclass as? ParameterizedType
        if (superType == null || superType.rawType != BasicListTypeConverter::class.java)
            return object : TypeToken<List<T>>() {}.type
        return TypeToken.getParameterized(List::class.java, superType.actualTypeArguments[0]).type
    }
}
