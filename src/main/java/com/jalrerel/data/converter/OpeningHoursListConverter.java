/*
 * Room converters for a pharmacy's opening hours, kept as a JSON array in one column. Each call
 * creates a default Gson, and null input returns null.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrerel.data.api.model.response.Pharmacy;

import java.util.List;

public class OpeningHoursListConverter {

    @TypeConverter
    public static List<Pharmacy.OpeningHour> toAccessToken(String data) {
        if (data == null) {
            return null;
        } else {
            // The anonymous TypeToken keeps the Pharmacy.OpeningHour element type so that Gson
            // builds those objects instead of maps.
            return new Gson().fromJson(data, new TypeToken<List<Pharmacy.OpeningHour>>(){}.getType());
        }
    }

    @TypeConverter
    public static String toJsonAccessToken(List<Pharmacy.OpeningHour> values) {
        if (values == null) {
            return null;
        } else {
            return new Gson().toJson(values);
        }
    }
}
