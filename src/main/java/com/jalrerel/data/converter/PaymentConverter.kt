/*
 * Room converter that turns a Payment into JSON text and back, with null mapping to null in both
 * directions.
 */
package com.jalrerel.data.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.jalrerel.data.api.model.response.Payment

class PaymentConverter {
    @TypeConverter
    fun toPayment(jsonString: String?): Payment? {
        if (jsonString == null)
            return null

        // A default Gson is created here instead of ApplicationModule.gsonBuilder, so that
        // builder's settings do not apply.
        val gsonBuilder = Gson()
        return gsonBuilder.fromJson<Payment>(jsonString, Payment::class.java)
    }

    @TypeConverter
    fun fromPayment(payment: Payment?): String? {
        if (payment == null)
            return null
        val gson = Gson()
        return gson.toJson(payment)
    }
}
