/*
 * Stores a main-medicine object as JSON text in a Room column and reads it back, using a new
 * default Gson on each call and mapping null to null.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrerel.data.api.model.response.MainMedicine;

public class MainMedicineConverter {

    @TypeConverter
    public static MainMedicine to(String data) {
        if (data == null) {
            return null;
        } else {
            return new Gson().fromJson(data, MainMedicine.class);
        }
    }

    @TypeConverter
    public static String from(MainMedicine value) {
        if (value == null) {
            return null;
        } else {
            return new Gson().toJson(value);
        }
    }
}
