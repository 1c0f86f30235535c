/*
 * Room type converters that store an address as its JSON text and read it back with a default
 * Gson, mapping null to null either way.
 */
package com.jalrerel.data.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.jalrerel.data.api.model.Address;

public class AddressConverter {

    @TypeConverter
    public static Address toAddress(String value) {
        if(value == null) {
            return null;
        } else {
            return new Gson().fromJson(value, Address.class);
        }
    }

    @TypeConverter
    public static String fromAddress(Address address) {
        if (address == null) {
            return null;
        } else {
            return new Gson().toJson(address);
        }
    }
}
