package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database (com.google.firebase.database), not served by Maven Central:
 * only the members this app uses. The value of one node when it was read: a HashMap for a node with children, the leaf
 * value itself, or null when nothing is stored there.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
