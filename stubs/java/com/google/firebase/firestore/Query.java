// Stand-in for Firebase Firestore (firebase-firestore is not served): an in-memory document store
// in this process with the members the app calls. Results and snapshots are delivered on the
// main thread, as Firestore does.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Documents of one collection, optionally ordered by a field. */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore firestore;
    final String path;
    final String orderField;
    final Direction direction;

    Query(FirebaseFirestore firestore, String path, String orderField, Direction direction) {
        this.firestore = firestore;
        this.path = path;
        this.orderField = orderField;
        this.direction = direction;
    }

    public Query orderBy(String field) {
        return new Query(firestore, path, field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(firestore, path, field, direction);
    }

    QuerySnapshot snapshot() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : firestore.documentsIn(path).entrySet()) {
            documents.add(new QueryDocumentSnapshot(entry.getKey(), entry.getValue()));
        }
        if (orderField != null) {
            Comparator<QueryDocumentSnapshot> order = (a, b) -> {
                Object x = a.get(orderField);
                Object y = b.get(orderField);
                if (x instanceof Number && y instanceof Number) {
                    return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                }
                return String.valueOf(x).compareTo(String.valueOf(y));
            };
            documents.sort(direction == Direction.ASCENDING ? order : order.reversed());
        }
        return new QuerySnapshot(documents);
    }

    public Task<QuerySnapshot> get() {
        final TaskCompletionSource<QuerySnapshot> result = new TaskCompletionSource<>();
        final QuerySnapshot snapshot = snapshot();
        new Handler(Looper.getMainLooper()).post(() -> result.setResult(snapshot));
        return result.getTask();
    }

    /** Calls the listener now and after every change to the collection, until removed. */
    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        final Runnable notify = () -> {
            final QuerySnapshot snapshot = snapshot();
            new Handler(Looper.getMainLooper()).post(() -> listener.onEvent(snapshot, null));
        };
        firestore.addWatcher(path, notify);
        notify.run();
        return () -> firestore.removeWatcher(path, notify);
    }
}
