package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Realtime Database (com.google.firebase.database), not served by Maven Central:
 * only the members this app uses. A database held in memory on this device: a tree of nodes (maps) and leaf values
 * (Boolean, Long, Double, String). It starts empty, so the app keeps its own defaults until a value
 * is written, for example by a test through {@link DatabaseReference#setValue(Object)}. Listeners
 * are called on the main thread, after the call that adds them or the write that changes their
 * node, as with the real service.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    synchronized Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    void write(List<String> path, Object value) {
        synchronized (this) {
            if (path.isEmpty()) {
                root.clear();
                // At the root only a map is kept, and any other value just clears the tree, while
                // the real database can hold a leaf value at its root.
                if (value instanceof Map) {
                    root.putAll((Map<String, Object>) normalise(value));
                }
            } else {
                Map<String, Object> node = root;
                for (String key : path.subList(0, path.size() - 1)) {
                    Object child = node.get(key);
                    if (!(child instanceof Map)) {
                        child = new HashMap<String, Object>();
                        node.put(key, child);
                    }
                    node = (Map<String, Object>) child;
                }
                String last = path.get(path.size() - 1);
                Object stored = normalise(value);
                if (stored == null) {
                    node.remove(last);
                } else {
                    node.put(last, stored);
                }
            }
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            if (isPrefix(registration.path, path) || isPrefix(path, registration.path)) {
                deliver(registration.path, registration.listener);
            }
        }
    }

    void addListener(List<String> path, ValueEventListener listener, boolean keep) {
        if (keep) {
            synchronized (this) {
                registrations.add(new Registration(path, listener));
            }
        }
        deliver(path, listener);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    private void deliver(final List<String> path, final ValueEventListener listener) {
        // The value is read when the posted callback runs, not when the write happens. Two writes
        // before it runs therefore give two callbacks that both carry the latest value, while the
        // real client gives each event the snapshot of its own change.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(read(path)));
            }
        });
    }

    private static boolean isPrefix(List<String> prefix, List<String> path) {
        return prefix.size() <= path.size() && path.subList(0, prefix.size()).equals(prefix);
    }

    /** Stores numbers as the service hands them back: whole numbers as Long, others as Double. */
    private static Object normalise(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalise(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        // Any other object, such as a List or a plain Java object, is stored and later handed back
        // as it is, while the real client turns objects into maps of their properties.
        return value;
    }

    private static Object copy(Object node) {
        if (node instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        return node;
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
