/*
 * Room converter that stores an ExemptionCertificate as JSON text and reads it back, with null
 * passing through unchanged.
 */
package com.jalrerel.data.converter

import androidx.room.TypeConverter
import com.jalrerel.data.api.model.ExemptionCertificate
import com.jalrerel.di.ApplicationModule

class ExemptionCertificateConverter {
    @TypeConverter
    fun toExemptionCertificate(jsonString: String?): ExemptionCertificate? {
        if (jsonString == null)
            return null

        // Both directions build their Gson from ApplicationModule.gsonBuilder(true), so reading
        // uses the same settings as writing; a new Gson is created on every call.
        val gsonBuilder = ApplicationModule.gsonBuilder(true).create()
        return gsonBuilder.fromJson<ExemptionCertificate>(jsonString, ExemptionCertificate::class.java)
    }

    @TypeConverter
    fun fromExemptionCertificate(exemptionCertificate: ExemptionCertificate?): String? {
        if (exemptionCertificate == null)
            return null
        val gson = ApplicationModule.gsonBuilder(true).create()
        return gson.toJson(exemptionCertificate)
    }
}
