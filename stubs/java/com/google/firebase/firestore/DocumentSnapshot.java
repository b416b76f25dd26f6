// Stand-in for Firebase Firestore (firebase-firestore is not served): an in-memory document store
// in this process with the members the app calls. Results and snapshots are delivered on the
// main thread, as Firestore does.
package com.google.firebase.firestore;

import java.util.Map;

/** A document as it was when read; data is null when the document does not exist. */
public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public Object get(String field) {
        return data != null ? data.get(field) : null;
    }

    public String getString(String field) {
        Object value = get(field);
        return value != null ? value.toString() : null;
    }

    public Double getDouble(String field) {
        Object value = get(field);
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    public Long getLong(String field) {
        Object value = get(field);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }
}
