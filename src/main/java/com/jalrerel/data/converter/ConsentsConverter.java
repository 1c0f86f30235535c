/*
 * Room converters for a user's consent list, kept as a JSON array. Unlike the converters that use
 * a plain Gson, both directions build Gson from ApplicationModule.gsonBuilder(true), so reading
 * and writing share one configuration.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.reflect.TypeToken;
import com.jalrerel.data.api.model.User;
import com.jalrerel.di.ApplicationModule;

import java.util.List;

public class ConsentsConverter {
    @TypeConverter
    public static List<User.Consent> toList(String data) {
        if (data == null) {
            return null;
        }

        // The TypeToken carries the List<User.Consent> element type through to Gson.
        return ApplicationModule.gsonBuilder(true).create().fromJson(data, new TypeToken<List<User.Consent>>() {
        }.getType());
    }

    @TypeConverter
    public static String toJson(List<User.Consent> values) {
        if (values == null) {
            return null;
        }

        return ApplicationModule.gsonBuilder(true).create().toJson(values);
    }
}
