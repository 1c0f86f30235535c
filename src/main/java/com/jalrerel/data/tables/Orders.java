/*
 * Deprecated DAO that declares only the orders table name.
 */
package com.jalrerel.data.tables;

import androidx.room.Dao;

@Deprecated
@Dao
public interface Orders {

   String NAME = "orders";
}
