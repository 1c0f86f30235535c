/*
 * Converts a dispensed-medicine record to JSON text for a Room column and back, using a new
 * default Gson on each call. A null value or null column stays null.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrerel.data.api.model.response.CegedimDispenseMedicine;

public class CegedimMedicineConverter {

    @TypeConverter
    public static CegedimDispenseMedicine to(String data) {
        if (data == null) {
            return null;
        } else {
            return new Gson().fromJson(data, CegedimDispenseMedicine.class);
        }
    }

    @TypeConverter
    public static String from(CegedimDispenseMedicine value) {
        if (value == null) {
            return null;
        } else {
            return new Gson().toJson(value);
        }
    }
}
