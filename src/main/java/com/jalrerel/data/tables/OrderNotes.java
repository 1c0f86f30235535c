/*
 * Declares Room access to the order_notes table: REPLACE inserts for one note or for a list, a
 * delete-all that returns the count, and a stream of notes for one repeat.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.jalrerel.data.api.model.response.RepeatOrderNote;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface OrderNotes {

   String NAME = "order_notes";

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   long insert(RepeatOrderNote repeatOrderNote);

   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insertAll(List<RepeatOrderNote> repeatOrdersNotes);

   @Query("DELETE FROM " + NAME)
   int deleteAll();

   /**
    * Newest first by commentTimestamp; the Flowable re-emits the sorted list whenever the table
    * changes.
    */
   @Query("SELECT * FROM " + NAME + " WHERE repeatId=:repeatId ORDER BY commentTimestamp DESC")
   Flowable<List<RepeatOrderNote>> flowSortedOrderNotes(String repeatId);
}
