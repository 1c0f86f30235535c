package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database (com.google.firebase.database), not served by Maven Central:
 * only the members this app uses. Why a read was cancelled.
 */
public class DatabaseError {

    private final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
