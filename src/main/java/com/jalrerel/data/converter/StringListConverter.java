/*
 * Stores a list of strings in a single Room column as a JSON array and reads it back with a
 * default Gson. A null list or column stays null either way.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListConverter {

    @TypeConverter
    public static List<String> toAccessToken(String data) {
        if (data == null) {
            return null;
        } else {
            // The TypeToken keeps the List<String> type for Gson; for example, the text ["a","b"]
            // becomes a two-element list.
            return new Gson().fromJson(data, new TypeToken<List<String>>(){}.getType());
        }
    }

    @TypeConverter
    public static String toJsonAccessToken(List<String> values) {
        if (values == null) {
            return null;
        } else {
            return new Gson().toJson(values);
        }
    }
}
