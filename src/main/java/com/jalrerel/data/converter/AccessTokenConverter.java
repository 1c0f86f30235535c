/*
 * Lets Room store an access token in a single column by turning it into JSON text and back with a
 * new Gson on each call. Null passes through as null in both directions.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrerel.data.api.model.AccessToken;

public class AccessTokenConverter {

    @TypeConverter
    public static AccessToken toAccessToken(String data) {
        if (data == null) {
            return null;
        } else {
            return new Gson().fromJson(data, AccessToken.class);
        }
    }

    @TypeConverter
    public static String toJsonAccessToken(AccessToken value) {
        if (value == null) {
            return null;
        } else {
            return new Gson().toJson(value);
        }
    }
}
