/*
 * Room data-access interface for the notes table: it writes MedicineNote rows, deletes either all
 * rows or those of one remedy, and reads one remedy's notes as LiveData or as an RxJava Flowable.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.lifecycle.LiveData;

import com.jalrerel.data.api.model.response.MedicineNote;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Notes the patient wrote about a medicine.
 */
@Dao
public interface Notes {
    String NAME = "notes";

    /**
     * REPLACE makes a row whose primary key already exists overwrite the stored row instead of
     * failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MedicineNote> notesList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(MedicineNote medicineNote);

    @Query("DELETE FROM " + NAME)
    int deleteAll();

    @Query("DELETE FROM " + NAME + " WHERE remedyId =:remedyId")
    int delete(String remedyId);

    /**
     * The parameter is named medicineId but is matched against the remedyId column.
     */
    @Query("SELECT * FROM " + NAME + " where remedyId = :medicineId")
    LiveData<List<MedicineNote>> loadNotes(String medicineId);

    @Query("SELECT * FROM " + NAME + " where remedyId = :medicineId")
    Flowable<List<MedicineNote>> loadNotesByMedicine(String medicineId);
}
