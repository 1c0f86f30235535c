/*
 * Room data-access interface for the appointments table: it upserts appointment rows, reads them
 * back as one-shot, blocking or observed lists, and deletes or counts them. The LiveData and
 * Flowable queries emit again whenever the table changes, so writes made through insert,
 * insertAll, delete or deleteAll reach any open observer. Lookups by id or service use SQLite
 * LIKE, which matches ASCII letters case-insensitively and treats % or _ in the argument as
 * wildcards.
 */
package com.jalrerel.data.tables;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.Appointment;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface Appointments {

    String NAME = "appointments";

    /**
     * REPLACE deletes any row that clashes on the primary key or a unique column and then inserts
     * the new one, so syncing the same list again updates the rows instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Appointment> appointments);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Appointment result);

    /**
     * Both bounds are inclusive: with myear 100 and year 200, rows whose calendarDate is 100, 150
     * or 200 come back, ordered by slotDate ascending.
     */
    @Query("SELECT * FROM " + NAME + " WHERE calendarDate >=:myear and calendarDate <=:year ORDER BY slotDate ASC")
    LiveData<List<Appointment>> loadPeriodAppointments(long myear, long year);

    /**
     * When no row matches, Room delivers EmptyResultSetException as the Single's error.
     */
    @Query("SELECT * from " + NAME + " WHERE id LIKE  :id")
    Single<Appointment> load(String id);

    @Query("SELECT * from " + NAME + " WHERE id LIKE  :id")
    Flowable<Appointment> loadFlow(String id);

    /**
     * Picks today's booked slot for the service. calendarDate must match the UTC text from
     * SQLite's date('now'), bookStatus must be 'A', and appSlotStatus must be 'SO' or 'SS'; when
     * several rows qualify, the one with the largest calendarStartTime wins.
     */
    @Query("SELECT * from " + NAME +
            " WHERE serviceType LIKE  :service" +
            " AND calendarDate LIKE date('now')" +
            " AND bookStatus LIKE 'A'" +
            " AND (appSlotStatus LIKE 'SO'" +
            " OR appSlotStatus LIKE 'SS')" +
            " ORDER BY calendarStartTime DESC" +
            " LIMIT 1"
    )
    Single<Appointment> appointmentByService(String service);

    /**
     * Uses the same filter narrowed to one chainID; the next overload narrows it further to one
     * branchID.
     */
    @Query("SELECT * from " + NAME +
            " WHERE serviceType LIKE :service AND chainID = :chainId" +
            " AND calendarDate LIKE date('now')" +
            " AND bookStatus LIKE 'A'" +
            " AND (appSlotStatus LIKE 'SO'" +
            " OR appSlotStatus LIKE 'SS')" +
            " ORDER BY calendarStartTime DESC" +
            " LIMIT 1"
    )
    Single<Appointment> appointmentByService(String service, long chainId);

    @Query("SELECT * from " + NAME +
            " WHERE serviceType LIKE :service AND chainID = :chainId AND branchID = :branchId" +
            " AND calendarDate LIKE date('now')" +
            " AND bookStatus LIKE 'A'" +
            " AND (appSlotStatus LIKE 'SO'" +
            " OR appSlotStatus LIKE 'SS')" +
            " ORDER BY calendarStartTime DESC" +
            " LIMIT 1"
    )
    Single<Appointment> appointmentByService(String service, long chainId, String branchId);

    @Query("SELECT * from " + NAME + " ORDER BY calendarDate DESC")
    LiveData<List<Appointment>> loadOrders();

    @Query("SELECT * from " + NAME + " ORDER BY calendarStartTime DESC")
    LiveData<List<Appointment>> loadSorted();

    /**
     * This variant blocks on the calling thread, which Room rejects on the main thread unless the
     * database allows it.
     */
    @Query("SELECT * from " + NAME + " ORDER BY calendarStartTime DESC")
    List<Appointment> getAppointments();

    @Query("SELECT * from " + NAME + " ORDER BY calendarStartTime DESC")
    Flowable<List<Appointment>> flowAppointments();

    @Query("SELECT * FROM " + NAME + " WHERE calendarDate >=:myear and calendarDate <=:year ORDER BY slotDate ASC")
    Flowable<List<Appointment>> flowPeriodAppointments(long myear, long year);


    @Query("SELECT * from " + NAME + " ORDER BY calendarStartTime DESC")
    Single<List<Appointment>> loadAppointments();

    /**
     * Returns the number of rows removed, or 0 when the id is not stored.
     */
    @Query("DELETE FROM " + NAME + " WHERE id =:id")
    int delete(String id);

    @Query("DELETE FROM " + NAME + "")
    int deleteAll();

    @Query("SELECT COUNT(*) FROM " + NAME + "")
    Integer count();

}
