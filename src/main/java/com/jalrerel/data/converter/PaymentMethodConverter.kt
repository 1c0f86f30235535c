/*
 * Room converter that stores a PaymentMethod as JSON text and restores it, with null passing
 * through unchanged in both directions.
 */
package com.jalrerel.data.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.jalrerel.data.api.model.response.PaymentMethod

class PaymentMethodConverter {
    @TypeConverter
    fun toPaymentMethod(jsonString: String?): PaymentMethod? {
        if (jsonString == null)
            return null

        // This builds a default Gson rather than using ApplicationModule.gsonBuilder, so any
        // settings from that builder are not applied.
        val gsonBuilder = Gson()
        return gsonBuilder.fromJson<PaymentMethod>(jsonString, PaymentMethod::class.java)
    }

    @TypeConverter
    fun fromPaymentMethod(paymentMethod: PaymentMethod?): String? {
        if (paymentMethod == null)
            return null
        val gson = Gson()
        return gson.toJson(paymentMethod)
    }
}
