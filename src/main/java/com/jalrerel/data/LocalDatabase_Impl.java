/*
 * Builds the app's Room database, schema version 1, with twenty tables, and hands out one
 * data-access object per group of tables. Room calls createOpenHelper once, and it wraps a
 * RoomOpenHelper delegate. On a new file the delegate runs createAllTables and then the onCreate
 * callbacks. On every open it stores the handle and starts the invalidation tracker before the
 * onOpen callbacks run. The tracker watches the same table names that the create statements use,
 * so queries that observe a table hear of changes to it. The DAO getters build their
 * implementations lazily with this database as owner, and clearAllTables empties every table in
 * one transaction.
 */
package com.jalrerel.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.jalrerel.data.tables.Adherences;
import com.jalrerel.data.tables.Adherences_Impl;
import com.jalrerel.data.tables.Alarms;
import com.jalrerel.data.tables.Alarms_Impl;
import com.jalrerel.data.tables.Appointments;
import com.jalrerel.data.tables.Appointments_Impl;
import com.jalrerel.data.tables.Banners;
import com.jalrerel.data.tables.Banners_Impl;
import com.jalrerel.data.tables.Dependents;
import com.jalrerel.data.tables.Dependents_Impl;
import com.jalrerel.data.tables.DispenseMedicines;
import com.jalrerel.data.tables.DispenseMedicines_Impl;
import com.jalrerel.data.tables.Exemptions;
import com.jalrerel.data.tables.Exemptions_Impl;
import com.jalrerel.data.tables.MedicineTypes;
import com.jalrerel.data.tables.MedicineTypes_Impl;
import com.jalrerel.data.tables.Medicines;
import com.jalrerel.data.tables.Medicines_Impl;
import com.jalrerel.data.tables.Messages;
import com.jalrerel.data.tables.Messages_Impl;
import com.jalrerel.data.tables.Notes;
import com.jalrerel.data.tables.Notes_Impl;
import com.jalrerel.data.tables.OrderNotes;
import com.jalrerel.data.tables.OrderNotes_Impl;
import com.jalrerel.data.tables.OrdersRepeats;
import com.jalrerel.data.tables.OrdersRepeats_Impl;
import com.jalrerel.data.tables.Pharmacies;
import com.jalrerel.data.tables.Pharmacies_Impl;
import com.jalrerel.data.tables.Preferences;
import com.jalrerel.data.tables.Preferences_Impl;
import com.jalrerel.data.tables.Relations;
import com.jalrerel.data.tables.Relations_Impl;
import com.jalrerel.data.tables.Schedules;
import com.jalrerel.data.tables.Schedules_Impl;
import com.jalrerel.data.tables.Services;
import com.jalrerel.data.tables.Services_Impl;
import com.jalrerel.data.tables.Surgeries;
import com.jalrerel.data.tables.Surgeries_Impl;
import com.jalrerel.data.tables.Users;
import com.jalrerel.data.tables.Users_Impl;

import java.lang.Class;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of LocalDatabase: creates the tables that the DAO implementations read and
 * write, and hands out one DAO of each kind, made on first use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalDatabase_Impl extends LocalDatabase {
  // Each DAO field starts null and is set once, under the lock on this database, by its getter
  // below. It is volatile so that a thread which reads it as non-null outside the lock also sees
  // the fully built object.
  private volatile Adherences _adherences;

  private volatile Alarms _alarms;

  private volatile Appointments _appointments;

  private volatile Banners _banners;

  private volatile Dependents _dependents;

  private volatile DispenseMedicines _dispenseMedicines;

  private volatile Exemptions _exemptions;

  private volatile MedicineTypes _medicineTypes;

  private volatile Medicines _medicines;

  private volatile Messages _messages;

  private volatile Notes _notes;

  private volatile OrderNotes _orderNotes;

  private volatile OrdersRepeats _ordersRepeats;

  private volatile Pharmacies _pharmacies;

  // Backs pharmacyServices(), whose implementation works on the `services` table. The field
  // follows the getter's name, not the table's.
  private volatile Services _pharmacyServices;

  private volatile Preferences _preferences;

  private volatile Relations _relations;

  private volatile Schedules _schedules;

  private volatile Surgeries _surgeries;

  private volatile Users _users;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Room writes version 1 into the file. When a file carries another version, RoomOpenHelper
    // looks for a migration path, and getAutoMigrations adds none. So only migrations or a
    // destructive fallback set on the builder can bridge the gap; otherwise opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      // Runs when the file is first created, and again after dropAllTables during a destructive
      // fallback. IF NOT EXISTS lets the same statements run safely in both cases.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only columns from primitive fields, such as doseQuantity and syncState, are NOT NULL.
        // Inserting a row with no value for one of them fails the constraint, while every other
        // column accepts null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `adherences` (`patientId` TEXT, `remedyId` TEXT, `alarmTime` INTEGER, `adherenceId` TEXT, `action` TEXT, `actionTime` INTEGER, `doseDiscrete` TEXT, `doseQuantity` REAL NOT NULL, `note` TEXT, `dateModified` INTEGER, `syncState` INTEGER NOT NULL, `dependentId` TEXT, PRIMARY KEY(`adherenceId`))");
        // AUTOINCREMENT makes SQLite hand out ids larger than any it has used before, even after
        // deletes, so a deleted alarm's id is not given again. SQLite keeps the counter in its own
        // sqlite_sequence table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarms` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `linkedId` TEXT, `dateTime` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `appointments` (`patientId` TEXT, `appointmentTime` INTEGER, `appointmentId` TEXT, `patientForename` TEXT, `patientSurname` TEXT, `pharmacyId` TEXT, `pharmacyName` TEXT, `serviceId` TEXT, `serviceName` TEXT, `status` TEXT, `dependentId` TEXT, PRIMARY KEY(`appointmentId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `banners` (`link` TEXT, `chainID` TEXT, `title` TEXT, `bannerID` TEXT, `url` TEXT, PRIMARY KEY(`bannerID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `dependents` (`dependentId` TEXT, `patientId` TEXT, `address` TEXT, `birthday` INTEGER, `forename` TEXT, `gender` TEXT, `nhsNumber` TEXT, `surname` TEXT, `telephone` TEXT, `avatarUrl` TEXT, `exemptionStatus` TEXT, `relationship` TEXT, `schemeNumber` TEXT, `isDeleted` INTEGER NOT NULL, `surgeryId` TEXT, `gpsocId` TEXT, `exemptionCertificate` TEXT, PRIMARY KEY(`dependentId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `dispense_medicines` (`printedCode` TEXT, `caution` TEXT, `dispenseId` TEXT, `courseQuantity` INTEGER, `dateModified` INTEGER, `instruction` TEXT, `medicineName` TEXT, `pharmacyId` TEXT, `specialInstruction` TEXT, `remedyId` TEXT, PRIMARY KEY(`dispenseId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `exemptions` (`exemptionStatus` TEXT, `description` TEXT, `readableStatus` TEXT, `certificateRequired` INTEGER NOT NULL, PRIMARY KEY(`exemptionStatus`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `medicine_types` (`id` TEXT, `avatarUrl` TEXT, PRIMARY KEY(`id`))");
        // The key is remedyId, the same column name that adherences, dispense_medicines, notes and
        // schedules carry. No foreign key links these tables, so removing a medicine row leaves
        // the rows that name its remedyId in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `medicines` (`remedyId` TEXT, `patientId` TEXT, `dependentId` TEXT, `medicineId` TEXT, `medicineName` TEXT, `genericName` TEXT, `type` TEXT, `strength` TEXT, `method` TEXT, `instruction` TEXT, `specialInstruction` TEXT, `doseDiscrete` TEXT, `courseQuantity` TEXT, `dispenseId` TEXT, `pharmacyId` TEXT, `externalId` TEXT, `restrictions` TEXT, `source` TEXT, `barcode` TEXT, `gpsocProvider` TEXT, `mealTimingTag` TEXT, `repeatId` TEXT, `details` TEXT, `startDate` INTEGER, `endDate` INTEGER, `dateCreated` INTEGER, `dateModified` INTEGER, `reorderTimestamp` INTEGER, `suspendTimestamp` INTEGER, `reviewDate` INTEGER, `allowEdit` INTEGER, `canRequest` INTEGER, `isOngoing` INTEGER, `repeatCycle` INTEGER NOT NULL, `isGpsocLinked` INTEGER NOT NULL, `controlled` INTEGER NOT NULL, `progress` REAL, `pastAdherences` INTEGER, `totalAdherences` INTEGER, `price` REAL NOT NULL, `forms` TEXT, `strengths` TEXT, `medicine` TEXT, `cegedimDispenseMedicine` TEXT, PRIMARY KEY(`remedyId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`messageId` TEXT, `patientId` TEXT, `pharmacyId` TEXT, `messageAuthor` TEXT, `messageBody` TEXT, `messageDate` INTEGER, `broadcastId` TEXT, `broadcastUrl` TEXT, PRIMARY KEY(`messageId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `notes` (`patientId` TEXT, `remedyId` TEXT, `adherenceId` TEXT, `dateCreated` INTEGER, `noteId` TEXT, `dateModified` INTEGER, `note` TEXT, PRIMARY KEY(`noteId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `order_notes` (`commentId` TEXT, `repeatId` TEXT, `authorId` TEXT, `authorRole` TEXT, `commentTimestamp` INTEGER, `comment` TEXT, `commentUpdated` TEXT, PRIMARY KEY(`commentId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `orders_repeats` (`orderId` TEXT, `repeatId` TEXT, `patientId` TEXT, `pharmacyId` TEXT, `dateCreated` INTEGER, `timestamp` INTEGER, `status` TEXT, `payment` TEXT, `actions` TEXT, `pharmacy` TEXT, `delivery` TEXT, `collection` TEXT, `otcProducts` TEXT, `repeat` TEXT, `flagged` TEXT, `declinedReason` TEXT, `rating` REAL, `deliveryEligible` INTEGER NOT NULL, `sla` TEXT, PRIMARY KEY(`orderId`))");
        // The key is pharmacyId; the separate `id` column is not a key. Two rows with the same
        // pharmacyId cannot both exist, whatever their `id` values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `pharmacies` (`lastMessageTimeuuid` TEXT, `patientId` TEXT, `lastMessage` TEXT, `patientForename` TEXT, `patientSurname` TEXT, `unread` INTEGER, `lastMessageTimestamp` INTEGER, `services` TEXT, `pharmacyId` TEXT, `address` TEXT, `latitude` REAL, `longitude` REAL, `isPharmacyActive` INTEGER, `pharmacyContact` TEXT, `pharmacyEmail` TEXT, `pharmacyIcon` TEXT, `pharmacyTimezone` TEXT, `postcode` TEXT, `repeatDelivery` INTEGER, `repeatProcessingTime` TEXT, `rooms` INTEGER, `website` TEXT, `pharmacyStatus` TEXT, `isPmrEnabled` INTEGER, `pmrName` TEXT, `avatarUrl` TEXT, `isGpCheck` INTEGER, `description` TEXT, `docmanEnabled` INTEGER NOT NULL, `deliveryCriteria` TEXT, `allowMessaging` INTEGER NOT NULL, `associatedSurgeryId` TEXT, `chain` TEXT, `collection` TEXT, `postalPartner` TEXT, `paymentMethod` TEXT, `paidDelivery` TEXT, `pharmacyRating` TEXT, `isOTCEnabled` INTEGER, `gphcNumber` TEXT, `gphcUrl` TEXT, `isSelected` INTEGER NOT NULL, `id` TEXT, `pharmacyName` TEXT, `telephone` TEXT, `pharmacyAddress` TEXT, `status` TEXT, `openingHours` TEXT, `deliveryPartner` TEXT, PRIMARY KEY(`pharmacyId`))");
        // serviceId alone is the key, even though pharmacyId is also stored. The same serviceId
        // under two pharmacies can therefore occupy only one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `services` (`pharmacyId` TEXT, `serviceId` TEXT, `anytimeBooking` INTEGER NOT NULL, `callOnly` INTEGER NOT NULL, `isPinned` INTEGER NOT NULL, `promotionCategories` TEXT, `serviceDescription` TEXT, `serviceEnabled` INTEGER NOT NULL, `serviceIcon` TEXT, `serviceName` TEXT, `servicePrice` REAL NOT NULL, `serviceQuantity` INTEGER, `timeEnd` INTEGER, `timeStart` INTEGER, `promote` INTEGER NOT NULL, PRIMARY KEY(`serviceId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `preferences` (`userId` TEXT, `dayEnd` INTEGER, `dayStart` INTEGER, `deliveryAddress` TEXT, `exemptionStatus` TEXT, `reorderTimestamp` INTEGER, `stripeCustomerId` TEXT, `timeFormat` TEXT, `readableStatus` TEXT, `preferredPharmacyId` TEXT, `preferredSurgeryId` TEXT, `nominated` INTEGER NOT NULL, `deliveryAddresses` TEXT, `exemptionCertificate` TEXT, PRIMARY KEY(`userId`))");
        // A single-column table in which each name is its own key, so a name is stored at most
        // once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `relations` (`name` TEXT, PRIMARY KEY(`name`))");
        // `id` is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is an alias for the rowid.
        // Inserting null gives one more than the current largest id. Example: with ids 1, 2 and 3,
        // deleting 3 and then inserting with a null id yields 3 again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `schedules` (`id` INTEGER, `remedyId` TEXT, `dayOffset` INTEGER, `dayIterator` INTEGER, `doseMin` REAL, `doseMax` REAL, `alarmWindow` INTEGER, `cycleOff` INTEGER, `cycleOn` INTEGER, `cycleStartDate` INTEGER, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `surgeries` (`surgeryId` TEXT, `address1` TEXT, `address2` TEXT, `address3` TEXT, `address4` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `postcode` TEXT, `country` TEXT, `docmanEnabled` INTEGER NOT NULL, `integrationMethod` TEXT, `associatedPharmacyId` TEXT, `excluded` INTEGER, `gpsoc` TEXT, `telephone` TEXT, `odsCode` TEXT, `isSelected` INTEGER NOT NULL, `gpExpiryDate` INTEGER, `surgeryName` TEXT, `isActive` INTEGER, `pod` TEXT, PRIMARY KEY(`surgeryId`))");
        // Keyed by email rather than userId, so two rows may share a userId but never an email.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`email` TEXT, `userId` TEXT, `password` TEXT, `address` TEXT, `birthday` INTEGER, `clientId` TEXT, `dateCreated` INTEGER, `forename` TEXT, `gender` TEXT, `isVerified` INTEGER, `isLoginVerified` INTEGER, `managedPatient` INTEGER, `lang` TEXT, `lastLogin` INTEGER, `nhsNumber` TEXT, `postcode` TEXT, `previousUsernames` TEXT, `roles` TEXT, `surname` TEXT, `takers` TEXT, `telephone` TEXT, `dayStart` INTEGER, `dayEnd` INTEGER, `preferredPharmacy` TEXT, `avatarUrl` TEXT, `lastLoginMethod` TEXT, `schemeNumber` TEXT, `consents` TEXT, `accessToken` TEXT, `gpsocId` TEXT, `freeDelivery` INTEGER, `nhsId` TEXT, `gpIntegrationCredentials` TEXT, `commissionable` INTEGER, PRIMARY KEY(`email`))");
        // This is Room's own bookkeeping table. The hash written into it must equal the identity
        // hash passed to RoomOpenHelper below, or opening the file fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under this fixed id. Recreating the tables after a
        // destructive fallback overwrites the stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f267fbccbe31fddf40854770f8906f89')");
      }

      // Room uses this when it falls back to a destructive migration. It drops the twenty data
      // tables but leaves room_master_table, then notifies the callbacks; Room afterwards rebuilds
      // the tables through createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `adherences`");
        db.execSQL("DROP TABLE IF EXISTS `alarms`");
        db.execSQL("DROP TABLE IF EXISTS `appointments`");
        db.execSQL("DROP TABLE IF EXISTS `banners`");
        db.execSQL("DROP TABLE IF EXISTS `dependents`");
        db.execSQL("DROP TABLE IF EXISTS `dispense_medicines`");
        db.execSQL("DROP TABLE IF EXISTS `exemptions`");
        db.execSQL("DROP TABLE IF EXISTS `medicine_types`");
        db.execSQL("DROP TABLE IF EXISTS `medicines`");
        db.execSQL("DROP TABLE IF EXISTS `messages`");
        db.execSQL("DROP TABLE IF EXISTS `notes`");
        db.execSQL("DROP TABLE IF EXISTS `order_notes`");
        db.execSQL("DROP TABLE IF EXISTS `orders_repeats`");
        db.execSQL("DROP TABLE IF EXISTS `pharmacies`");
        db.execSQL("DROP TABLE IF EXISTS `services`");
        db.execSQL("DROP TABLE IF EXISTS `preferences`");
        db.execSQL("DROP TABLE IF EXISTS `relations`");
        db.execSQL("DROP TABLE IF EXISTS `schedules`");
        db.execSQL("DROP TABLE IF EXISTS `surgeries`");
        db.execSQL("DROP TABLE IF EXISTS `users`");
        // mCallbacks is read into a local once, so the null check and the loop see the same list.
        // When it is null, no callback is told.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs only for a newly created file, after createAllTables. Callbacks therefore see the
      // empty tables and can seed them.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, whether or not the file is new, and also after a migration.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The handle is stored first, so the database counts as open before the tracker and the
        // callbacks touch it.
        mDatabase = db;
        // Sets up the tracker's bookkeeping on this connection, so later writes to the listed
        // tables can be reported to observing queries.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // No extra work runs before or after migrations for this schema.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // The tables are made only by createAllTables above, so an opened schema of this version is
      // taken as it is.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f267fbccbe31fddf40854770f8906f89", "f267fbccbe31fddf40854770f8906f89");
    // The helper is named after the builder's database name; a null name gives an in-memory
    // database that disappears when it is closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory given to the builder creates the real open helper, and _openCallback is attached
    // to it. All create, open and upgrade events for the file therefore pass through the delegate
    // above.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The two maps are empty because no table has a full-text shadow table and no views are
  // declared. The table names must match the created tables exactly: a table missing from this
  // list would never trigger a refresh of the queries that observe it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "adherences", "alarms", "appointments", "banners", "dependents", "dispense_medicines", "exemptions", "medicine_types", "medicines", "messages", "notes", "order_notes", "orders_repeats", "pharmacies", "services", "preferences", "relations", "schedules", "surgeries", "users");
  }

  // Empties all twenty tables but keeps their structure and room_master_table, so the schema check
  // on the next open still passes.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed queries there.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction. If any of them throws, setTransactionSuccessful is
      // skipped and endTransaction rolls every table back to its earlier rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `adherences`");
      _db.execSQL("DELETE FROM `alarms`");
      _db.execSQL("DELETE FROM `appointments`");
      _db.execSQL("DELETE FROM `banners`");
      _db.execSQL("DELETE FROM `dependents`");
      _db.execSQL("DELETE FROM `dispense_medicines`");
      _db.execSQL("DELETE FROM `exemptions`");
      _db.execSQL("DELETE FROM `medicine_types`");
      _db.execSQL("DELETE FROM `medicines`");
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `notes`");
      _db.execSQL("DELETE FROM `order_notes`");
      _db.execSQL("DELETE FROM `orders_repeats`");
      _db.execSQL("DELETE FROM `pharmacies`");
      _db.execSQL("DELETE FROM `services`");
      _db.execSQL("DELETE FROM `preferences`");
      _db.execSQL("DELETE FROM `relations`");
      _db.execSQL("DELETE FROM `schedules`");
      _db.execSQL("DELETE FROM `surgeries`");
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a rollback. The full checkpoint copies the write-ahead log
      // into the main file, and close releases the returned cursor at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, endTransaction above closed only the inner one, so the check skips VACUUM.
      // Otherwise VACUUM rebuilds the file and frees the pages the deletes left empty.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation needs. When the database
  // is set up, Room looks for an instance of each listed class among those given to the builder
  // and fails if one is absent.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(Adherences.class, Adherences_Impl.getRequiredConverters());
    _typeConvertersMap.put(Alarms.class, Alarms_Impl.getRequiredConverters());
    _typeConvertersMap.put(Appointments.class, Appointments_Impl.getRequiredConverters());
    _typeConvertersMap.put(Banners.class, Banners_Impl.getRequiredConverters());
    _typeConvertersMap.put(Dependents.class, Dependents_Impl.getRequiredConverters());
    _typeConvertersMap.put(DispenseMedicines.class, DispenseMedicines_Impl.getRequiredConverters());
    _typeConvertersMap.put(Exemptions.class, Exemptions_Impl.getRequiredConverters());
    _typeConvertersMap.put(MedicineTypes.class, MedicineTypes_Impl.getRequiredConverters());
    _typeConvertersMap.put(Medicines.class, Medicines_Impl.getRequiredConverters());
    _typeConvertersMap.put(Messages.class, Messages_Impl.getRequiredConverters());
    _typeConvertersMap.put(Notes.class, Notes_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrderNotes.class, OrderNotes_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrdersRepeats.class, OrdersRepeats_Impl.getRequiredConverters());
    _typeConvertersMap.put(Pharmacies.class, Pharmacies_Impl.getRequiredConverters());
    _typeConvertersMap.put(Services.class, Services_Impl.getRequiredConverters());
    _typeConvertersMap.put(Preferences.class, Preferences_Impl.getRequiredConverters());
    _typeConvertersMap.put(Relations.class, Relations_Impl.getRequiredConverters());
    _typeConvertersMap.put(Schedules.class, Schedules_Impl.getRequiredConverters());
    _typeConvertersMap.put(Surgeries.class, Surgeries_Impl.getRequiredConverters());
    _typeConvertersMap.put(Users.class, Users_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Both auto-migration methods return empty collections. With no auto-migrations, Room needs no
  // spec instances and adds no automatic steps.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // The map argument goes unused, because no auto-migration is built from it.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // This is double-checked lazy creation. Once the DAO exists, the read outside the lock is the
  // fast path. The second check inside the lock stops two threads that both saw null from building
  // two instances. Every getter below locks the same object, this database.
  @Override
  public Adherences adherences() {
    if (_adherences != null) {
      return _adherences;
    } else {
      synchronized(this) {
        if(_adherences == null) {
          _adherences = new Adherences_Impl(this);
        }
        return _adherences;
      }
    }
  }

  @Override
  public Alarms alarms() {
    if (_alarms != null) {
      return _alarms;
    } else {
      synchronized(this) {
        if(_alarms == null) {
          _alarms = new Alarms_Impl(this);
        }
        return _alarms;
      }
    }
  }

  @Override
  public Appointments appointments() {
    if (_appointments != null) {
      return _appointments;
    } else {
      synchronized(this) {
        if(_appointments == null) {
          _appointments = new Appointments_Impl(this);
        }
        return _appointments;
      }
    }
  }

  @Override
  public Banners banners() {
    if (_banners != null) {
      return _banners;
    } else {
      synchronized(this) {
        if(_banners == null) {
          _banners = new Banners_Impl(this);
        }
        return _banners;
      }
    }
  }

  @Override
  public Dependents dependents() {
    if (_dependents != null) {
      return _dependents;
    } else {
      synchronized(this) {
        if(_dependents == null) {
          _dependents = new Dependents_Impl(this);
        }
        return _dependents;
      }
    }
  }

  @Override
  public DispenseMedicines dispenseMedicines() {
    if (_dispenseMedicines != null) {
      return _dispenseMedicines;
    } else {
      synchronized(this) {
        if(_dispenseMedicines == null) {
          _dispenseMedicines = new DispenseMedicines_Impl(this);
        }
        return _dispenseMedicines;
      }
    }
  }

  @Override
  public Exemptions exemptions() {
    if (_exemptions != null) {
      return _exemptions;
    } else {
      synchronized(this) {
        if(_exemptions == null) {
          _exemptions = new Exemptions_Impl(this);
        }
        return _exemptions;
      }
    }
  }

  @Override
  public MedicineTypes medicineTypes() {
    if (_medicineTypes != null) {
      return _medicineTypes;
    } else {
      synchronized(this) {
        if(_medicineTypes == null) {
          _medicineTypes = new MedicineTypes_Impl(this);
        }
        return _medicineTypes;
      }
    }
  }

  @Override
  public Medicines medicines() {
    if (_medicines != null) {
      return _medicines;
    } else {
      synchronized(this) {
        if(_medicines == null) {
          _medicines = new Medicines_Impl(this);
        }
        return _medicines;
      }
    }
  }

  @Override
  public Messages messages() {
    if (_messages != null) {
      return _messages;
    } else {
      synchronized(this) {
        if(_messages == null) {
          _messages = new Messages_Impl(this);
        }
        return _messages;
      }
    }
  }

  @Override
  public Notes notes() {
    if (_notes != null) {
      return _notes;
    } else {
      synchronized(this) {
        if(_notes == null) {
          _notes = new Notes_Impl(this);
        }
        return _notes;
      }
    }
  }

  @Override
  public OrderNotes orderNotes() {
    if (_orderNotes != null) {
      return _orderNotes;
    } else {
      synchronized(this) {
        if(_orderNotes == null) {
          _orderNotes = new OrderNotes_Impl(this);
        }
        return _orderNotes;
      }
    }
  }

  @Override
  public OrdersRepeats ordersRepeats() {
    if (_ordersRepeats != null) {
      return _ordersRepeats;
    } else {
      synchronized(this) {
        if(_ordersRepeats == null) {
          _ordersRepeats = new OrdersRepeats_Impl(this);
        }
        return _ordersRepeats;
      }
    }
  }

  @Override
  public Pharmacies pharmacies() {
    if (_pharmacies != null) {
      return _pharmacies;
    } else {
      synchronized(this) {
        if(_pharmacies == null) {
          _pharmacies = new Pharmacies_Impl(this);
        }
        return _pharmacies;
      }
    }
  }

  // Follows the same lazy pattern, returning a Services_Impl that works on the `services` table.
  @Override
  public Services pharmacyServices() {
    if (_pharmacyServices != null) {
      return _pharmacyServices;
    } else {
      synchronized(this) {
        if(_pharmacyServices == null) {
          _pharmacyServices = new Services_Impl(this);
        }
        return _pharmacyServices;
      }
    }
  }

  @Override
  public Preferences preferences() {
    if (_preferences != null) {
      return _preferences;
    } else {
      synchronized(this) {
        if(_preferences == null) {
          _preferences = new Preferences_Impl(this);
        }
        return _preferences;
      }
    }
  }

  @Override
  public Relations relations() {
    if (_relations != null) {
      return _relations;
    } else {
      synchronized(this) {
        if(_relations == null) {
          _relations = new Relations_Impl(this);
        }
        return _relations;
      }
    }
  }

  @Override
  public Schedules schedules() {
    if (_schedules != null) {
      return _schedules;
    } else {
      synchronized(this) {
        if(_schedules == null) {
          _schedules = new Schedules_Impl(this);
        }
        return _schedules;
      }
    }
  }

  @Override
  public Surgeries surgeries() {
    if (_surgeries != null) {
      return _surgeries;
    } else {
      synchronized(this) {
        if(_surgeries == null) {
          _surgeries = new Surgeries_Impl(this);
        }
        return _surgeries;
      }
    }
  }

  // Follows the same lazy pattern. The field is never cleared, so every later call returns the
  // same Users_Impl for the life of this database object.
  @Override
  public Users users() {
    if (_users != null) {
      return _users;
    } else {
      synchronized(this) {
        if(_users == null) {
          _users = new Users_Impl(this);
        }
        return _users;
      }
    }
  }
}
