/*
 * Table for User records using only the inherited base operations.
 */
package com.jalrerel.data.tables

import com.jalrerel.data.api.model.User

class UsersTable(users: Users) : DatabaseTableImpl<User>(users)
