/*
 * Stores strings, booleans, ints and longs as encrypted text in one private SharedPreferences
 * file, and each typed getter decrypts the stored text and parses it back. All writes go through
 * write, which encrypts, and all typed reads go through read, which decrypts. The types share one
 * key space, so the type a key was written with decides what a getter returns.
 */
package com.jalrerel.base.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrerel.BuildConfig;
import com.jalrerel.data.SecureManager;

/**
 * The app's key-value store: a private SharedPreferences file whose values are kept encrypted by
 * SecureManager. Every value is stored as encrypted text and parsed back on read; a missing or
 * unreadable value gives the default.
 */
public class SecurePreferences {

    private static final String FILE_NAME = "secure_preferences";

    private final SharedPreferences preferences;
    final SecureManager secureManager;

    public SecurePreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        secureManager = new SecureManager(BuildConfig.DB_KEY + context.getPackageName());
    }

    private String read(String key) {
        return secureManager.decrypt(preferences.getString(key, null));
    }

    private void write(String key, String value) {
        // Null removes the key instead of storing encrypted text, so nothing is left stored under
        // it.
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, secureManager.encrypt(value)).apply();
        }
    }

    public String getString(String key, String defaultValue) {
        String value = read(key);
        return value != null ? value : defaultValue;
    }

    public void putString(String key, String value) {
        write(key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = read(key);
        // Anything other than "true" (in any case) parses to false, not to the default: a value
        // written by putInt(key, 5) reads back as false.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public void putBoolean(String key, boolean value) {
        write(key, String.valueOf(value));
    }

    public int getInt(String key, int defaultValue) {
        try {
            String value = read(key);
            // For example, putBoolean(key, true) followed by getInt(key, 7) fails to parse "true"
            // and returns 7.
            return value != null ? Integer.parseInt(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        write(key, String.valueOf(value));
    }

    public long getLong(String key, long defaultValue) {
        try {
            String value = read(key);
            return value != null ? Long.parseLong(value) : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void putLong(String key, long value) {
        write(key, String.valueOf(value));
    }

    public void remove(String key) {
        // Bypasses write but has the same effect as putString(key, null); apply updates memory at
        // once and writes to disk later.
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
