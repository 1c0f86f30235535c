package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database (com.google.firebase.database), not served by Maven Central:
 * only the members this app uses. Receives a node's value when it is read or changes.
 */
public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
