/*
 * Stores a list of addresses in one Room column as a JSON array and restores it, returning null
 * for null input in both directions.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrerel.data.api.model.Address;

import java.util.List;

public class AddressListConverter {

    @TypeConverter
    public static List<Address> toList(String data) {
        if (data == null) {
            return null;
        } else {
            // The anonymous TypeToken subclass keeps the List<Address> element type, which Gson
            // needs to build Address objects rather than maps.
            return new Gson().fromJson(data, new TypeToken<List<Address>>(){}.getType());
        }
    }

    @TypeConverter
    public static String toJson(List<Address> values) {
        if (values == null) {
            return null;
        } else {
            return new Gson().toJson(values);
        }
    }

}
