/*
 * Declares the Room database and its DAO accessors, and builds it with destructive fallback. Each
 * table wrapper in LocalDataManager takes one of these DAOs or the whole database.
 */
package com.jalrerel.data;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalrerel.data.tables.Adherences;
import com.jalrerel.data.tables.Alarms;
import com.jalrerel.data.tables.Appointments;
import com.jalrerel.data.tables.Banners;
import com.jalrerel.data.tables.Dependents;
import com.jalrerel.data.tables.DispenseMedicines;
import com.jalrerel.data.tables.Exemptions;
import com.jalrerel.data.tables.MedicineTypes;
import com.jalrerel.data.tables.Medicines;
import com.jalrerel.data.tables.Messages;
import com.jalrerel.data.tables.Notes;
import com.jalrerel.data.tables.OrderNotes;
import com.jalrerel.data.tables.OrdersRepeats;
import com.jalrerel.data.tables.Pharmacies;
import com.jalrerel.data.tables.Preferences;
import com.jalrerel.data.tables.Relations;
import com.jalrerel.data.tables.Schedules;
import com.jalrerel.data.tables.Services;
import com.jalrerel.data.tables.Surgeries;
import com.jalrerel.data.tables.Users;

/**
 * The app's one SQLite database: what the API sent, kept for offline use and cleared on log-out.
 * A newer schema version drops and rebuilds the tables, since everything in them comes from the API.
 */
public abstract class LocalDatabase extends RoomDatabase {

    /**
     * Renaming this would make Room create a new empty database and leave the old file in place.
     */
    public static final String DATABASE_NAME = "local_database";

    public static final int VERSION = 1;

    /**
     * Room supplies the implementations of these abstract DAO accessors.
     */
    public abstract Adherences adherences();

    public abstract Alarms alarms();

    public abstract Appointments appointments();

    public abstract Banners banners();

    public abstract Dependents dependents();

    public abstract DispenseMedicines dispenseMedicines();

    public abstract Exemptions exemptions();

    public abstract MedicineTypes medicineTypes();

    public abstract Medicines medicines();

    public abstract Messages messages();

    public abstract Notes notes();

    public abstract OrderNotes orderNotes();

    public abstract OrdersRepeats ordersRepeats();

    public abstract Pharmacies pharmacies();

    public abstract Services pharmacyServices();

    public abstract Preferences preferences();

    public abstract Relations relations();

    public abstract Schedules schedules();

    public abstract Surgeries surgeries();

    public abstract Users users();

    public static LocalDatabase buildDatabase(Application application) {
        // Each call builds a separate instance over the same file, so holding one instance avoids
        // two connections to it. Room opens the file on first use and, unless allowed otherwise,
        // throws when queried on the main thread.
        return Room.databaseBuilder(application, LocalDatabase.class, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build();
    }
}
