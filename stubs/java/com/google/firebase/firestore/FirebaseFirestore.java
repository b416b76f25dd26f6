// Stand-in for Firebase Firestore (firebase-firestore is not served): an in-memory document store
// in this process with the members the app calls. Results and snapshots are delivered on the
// main thread, as Firestore does.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The one database of the process: documents by collection path, and the queries watching them. */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    /**
     * Documents live only in this process's memory and are lost when it ends, unlike Firestore,
     * which keeps them on the server and in a local cache.
     */
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, List<Runnable>> watchers = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    synchronized Map<String, Map<String, Object>> documentsIn(String path) {
        Map<String, Map<String, Object>> documents = collections.get(path);
        return documents != null ? new LinkedHashMap<>(documents) : new LinkedHashMap<String, Map<String, Object>>();
    }

    synchronized Map<String, Object> read(String path, String id) {
        Map<String, Object> data = documentsIn(path).get(id);
        return data != null ? new HashMap<>(data) : null;
    }

    void write(String path, String id, Map<String, Object> data, boolean merge) {
        List<Runnable> toNotify;
        synchronized (this) {
            Map<String, Map<String, Object>> documents = collections.get(path);
            if (documents == null) {
                documents = new LinkedHashMap<>();
                collections.put(path, documents);
            }
            // Merge copies top-level fields only, so a nested map in data replaces the stored one
            // whole, whereas Firestore merges nested fields.
            Map<String, Object> stored = merge && documents.containsKey(id) ? new HashMap<>(documents.get(id)) : new HashMap<String, Object>();
            stored.putAll(data);
            documents.put(id, stored);
            toNotify = new ArrayList<>(watchers.containsKey(path) ? watchers.get(path) : new ArrayList<Runnable>());
        }
        for (Runnable watcher : toNotify) {
            watcher.run();
        }
    }

    synchronized void addWatcher(String path, Runnable watcher) {
        if (!watchers.containsKey(path)) {
            watchers.put(path, new ArrayList<Runnable>());
        }
        watchers.get(path).add(watcher);
    }

    synchronized void removeWatcher(String path, Runnable watcher) {
        List<Runnable> list = watchers.get(path);
        if (list != null) {
            list.remove(watcher);
        }
    }
}
