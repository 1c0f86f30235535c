/*
 * Declares the Room data access for the messages table: inserts that replace on conflict, deletes
 * of every row or of one pharmacy's rows, and two newest-first reads, one observed as LiveData
 * across all pharmacies and one as an RxJava Flowable filtered by pharmacyId.
 */
package com.jalrerel.data.tables;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.ui.screens.pharmacy.messages.ChatMessage;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Chat messages with the pharmacies, newest first.
 */
@Dao
public interface Messages {
    /**
     * Table name spliced into every query string below, so it must match the entity's table.
     */
    String NAME = "messages";

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(ChatMessage obj);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<ChatMessage> objects);

    @Query("DELETE FROM " + NAME)
    int deleteAll();

    @Query("DELETE FROM " + NAME + " WHERE pharmacyId = :pharmacyId")
    int deleteAll(String pharmacyId);

    @Query("SELECT * FROM " + NAME + " ORDER BY messageDate DESC")
    LiveData<List<ChatMessage>> loadSortedMessages();

    @Query("SELECT * FROM " + NAME + " WHERE pharmacyId = :pharmacyId ORDER BY messageDate DESC")
    Flowable<List<ChatMessage>> loadSortedMessages(String pharmacyId);
}
