/*
 * Converts a pharmacy's delivery criteria to JSON text for storage in a single Room column and
 * back, with a new default Gson on each call. Null passes through unchanged in both directions.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrerel.data.api.model.response.PharmacyDeliveryCriteria;

public class PharmacyDeliveryCriteriaConverter {

    @TypeConverter
    public static PharmacyDeliveryCriteria to(String data) {
        if (data == null) {
            return null;
        } else {
            return new Gson().fromJson(data, PharmacyDeliveryCriteria.class);
        }
    }

    @TypeConverter
    public static String from(PharmacyDeliveryCriteria value) {
        if (value == null) {
            return null;
        } else {
            return new Gson().toJson(value);
        }
    }
}
