/*
 * Room converters that keep a chain response as JSON text in one column, building a new Gson per
 * call. Null input gives null output either way.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrerel.data.api.model.response.ChainResponse;

public class ChainConverter {

    @TypeConverter
    public static ChainResponse to(String data) {
        if (data == null) {
            return null;
        } else {
            return new Gson().fromJson(data, ChainResponse.class);
        }
    }


    @TypeConverter
    public static String from(ChainResponse value) {
        if (value == null) {
            return null;
        } else {
            return new Gson().toJson(value);
        }
    }
}
