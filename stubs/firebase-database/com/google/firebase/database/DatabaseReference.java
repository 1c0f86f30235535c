package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Realtime Database (com.google.firebase.database), not served by Maven Central:
 * only the members this app uses. A path into the in-memory {@link FirebaseDatabase}.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** A child path; "a/b" names a grandchild. */
    public DatabaseReference child(String pathString) {
        // Keys are not checked here, whereas the real child() throws a DatabaseException for
        // characters such as '.', '#', '$', '[' or ']'.
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** Calls the listener with this node's value now and after every change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener, true);
        return listener;
    }

    /** Calls the listener once with this node's value. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(path, listener, false);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    /** Writes the value at this path (null removes it) and tells the listeners it concerns. */
    public void setValue(Object value) {
        database.write(path, value);
    }
}
