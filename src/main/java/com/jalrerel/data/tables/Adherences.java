/*
 * Room data access interface for the adherences table. It inserts rows that overwrite on a key
 * conflict, deletes by medicine, by dose id or by time window, and reads rows in four delivery
 * styles. Flowable and LiveData reads re-emit whenever the table changes, Single reads run once
 * per subscription, and methods returning plain lists or rows run on the calling thread. Every
 * time filter uses SQL BETWEEN, so both bounds are inclusive. The per-patient reads come in pairs:
 * one variant matches a given dependentId and the other keeps only rows whose dependentId is NULL.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.lifecycle.LiveData;

import com.jalrerel.data.api.model.response.PatientAdherence;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Doses of the patient's medicines: when each alarm is due and what was done about it.
 */
@Dao
public interface Adherences {
    /**
     * Table name used by every query below, so a rename touches only this constant.
     */
    String NAME = "adherences";

    /**
     * REPLACE removes any stored row with the same primary key before inserting, so saving a dose
     * again overwrites the stored copy instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<PatientAdherence> patientAdherences);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PatientAdherence patientAdherence);

    @Query("DELETE FROM " + NAME)
    int deleteAll();

    /**
     * Removes one medicine's doses whose alarmTime lies from suspendTimestamp to dateEnd, both
     * ends included. Matching follows LIKE rules, so ASCII case is ignored and % or _ in the id
     * act as wildcards.
     */
    @Query("DELETE FROM " + NAME + " WHERE remedyId LIKE:medicineId AND alarmTime BETWEEN :suspendTimestamp AND :dateEnd")
    int delete(String medicineId, long suspendTimestamp, long dateEnd);

    /**
     * Compares remedyId with =, so it matches exactly, and removes the medicine's doses at every
     * time. Returns the number of rows removed.
     */
    @Query("DELETE FROM " + NAME + " WHERE remedyId =:medicineId")
    int delete(String medicineId);

    @Query("DELETE FROM " + NAME + " WHERE adherenceId =:adherenceId")
    int deleteAdherence(String adherenceId);

    @Query("SELECT * FROM " + NAME + " WHERE remedyId LIKE:remedyId")
    Flowable<List<PatientAdherence>> loadAdherences(String remedyId);

    /**
     * The whole table, earliest actionTime first, emitted again after every change to the table.
     */
    @Query("SELECT * FROM " + NAME + " ORDER BY actionTime ASC")
    Flowable<List<PatientAdherence>> loadAdherences();

    /**
     * Keeps only this medicine's doses that carry a note. NOT NULL here is SQLite's postfix form
     * of IS NOT NULL.
     */
    @Query("SELECT * FROM " + NAME + " WHERE remedyId LIKE:remedyId AND note NOT NULL")
    Flowable<List<PatientAdherence>> loadAdherenceNotes(String remedyId);

    /**
     * Example: dateStart 1000 and dateEnd 2000 return the rows with alarmTime exactly 1000 or
     * 2000, as well as those in between, sorted by alarmTime.
     */
    @Query("SELECT * FROM " + NAME + " WHERE alarmTime BETWEEN :dateStart AND :dateEnd ORDER BY alarmTime ASC")
    LiveData<List<PatientAdherence>> loadPeriodAdherences(long dateStart, long dateEnd);

    @Query("SELECT * FROM " + NAME + " WHERE remedyId LIKE:remedyId AND alarmTime BETWEEN :dateStart AND :dateEnd ORDER BY alarmTime ASC")
    LiveData<List<PatientAdherence>> loadPeriodAdherences(String remedyId, long dateStart, long dateEnd);

    /**
     * Unlike the other remedy filters, this one compares with =, so it ignores LIKE wildcards and
     * is case-sensitive.
     */
    @Query("SELECT * FROM " + NAME + " WHERE remedyId =:remedyId ORDER BY alarmTime ASC")
    LiveData<List<PatientAdherence>> loadPeriodAdherences(String remedyId);

    @Query("SELECT * FROM " + NAME + " WHERE alarmTime BETWEEN :dateStart AND :dateEnd ORDER BY alarmTime ASC")
    Single<List<PatientAdherence>> loadSinglePeriodAdherences(long dateStart, long dateEnd);

    /**
     * A column compared with = never matches NULL, so this variant never returns rows without a
     * dependentId, and a null dependentId argument yields an empty list. The next overload covers
     * those rows with IS NULL.
     */
    @Query("SELECT * FROM " + NAME + " WHERE alarmTime BETWEEN :dateStart AND :dateEnd AND patientId=:patientId AND dependentId=:dependentId ORDER BY alarmTime ASC")
    Single<List<PatientAdherence>> loadSinglePeriodAdherences(long dateStart, long dateEnd, String patientId, String dependentId);

    @Query("SELECT * FROM " + NAME + " WHERE alarmTime BETWEEN :dateStart AND :dateEnd AND patientId=:patientId AND dependentId IS NULL ORDER BY alarmTime ASC")
    Single<List<PatientAdherence>> loadSinglePeriodAdherences(long dateStart, long dateEnd, String patientId);

    @Query("SELECT * FROM " + NAME + " WHERE remedyId LIKE:remedyId AND alarmTime BETWEEN :dateStart AND :dateEnd ORDER BY alarmTime ASC")
    Single<List<PatientAdherence>> loadSinglePeriodAdherences(String remedyId, long dateStart, long dateEnd);

    /**
     * Blocking forms of the per-patient reads, with the same split between a given dependentId and
     * a NULL dependentId as the Single overloads.
     */
    @Query("SELECT * FROM " + NAME + " WHERE alarmTime BETWEEN :dateStart AND :dateEnd AND patientId=:patientId AND dependentId IS NULL ORDER BY alarmTime ASC")
    List<PatientAdherence> getPeriodAdherences(long dateStart, long dateEnd, String patientId);

    @Query("SELECT * FROM " + NAME + " WHERE alarmTime BETWEEN :dateStart AND :dateEnd AND patientId=:patientId AND dependentId=:dependentId ORDER BY alarmTime ASC")
    List<PatientAdherence> getPeriodAdherences(long dateStart, long dateEnd, String patientId, String dependentId);

    @Query("SELECT * FROM " + NAME + " WHERE alarmTime BETWEEN :dateStart AND :dateEnd ORDER BY alarmTime ASC")
    List<PatientAdherence> getPeriodAdherences(long dateStart, long dateEnd);

    @Query("SELECT * FROM " + NAME + " WHERE alarmTime BETWEEN :dateStart AND :dateEnd ORDER BY alarmTime ASC")
    Flowable<List<PatientAdherence>> flowablePeriodAdherences(long dateStart, long dateEnd);

    @Query("SELECT * FROM " + NAME + " WHERE remedyId LIKE:remedyId ORDER BY alarmTime ASC")
    Single<List<PatientAdherence>> loadRemedyAdherences(String remedyId);

    /**
     * Doses in the window whose action is still unanswered, scheduled or delay. The column is
     * back-quoted because ACTION is an SQLite keyword.
     */
    @Query("SELECT * FROM " + NAME + " WHERE (`action`='unanswered' OR `action`='scheduled' OR `action`='delay') AND alarmTime BETWEEN :dateStart AND :dateEnd ORDER BY alarmTime ASC")
    List<PatientAdherence> getMissedAdherences(long dateStart, long dateEnd);

    @Query("SELECT * FROM " + NAME)
    List<PatientAdherence> getAdherences();

    @Query("SELECT * FROM " + NAME + " WHERE adherenceId =:adherenceId")
    Single<PatientAdherence> loadSingleAdherence(String adherenceId);

    /**
     * Rows whose syncState is 0, in actionTime order, so callers receive them in the order the
     * actions were taken.
     */
    @Query("SELECT * FROM " + NAME + " WHERE syncState = 0 ORDER BY actionTime ASC")
    Single<List<PatientAdherence>> loadFailedAdherences();

    /**
     * Returns null when no row has this adherenceId. On the same miss, loadSingleAdherence ends
     * with an error instead.
     */
    @Query("SELECT * FROM " + NAME + " WHERE adherenceId = :adherenceId")
    PatientAdherence getAdherence(String adherenceId);

    /**
     * COUNT(*) always yields one row, so an empty table gives 0 rather than null.
     */
    @Query("SELECT COUNT(*) FROM " + NAME)
    Integer count();
}
