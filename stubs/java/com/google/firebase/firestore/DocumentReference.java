// Stand-in for Firebase Firestore (firebase-firestore is not served): an in-memory document store
// in this process with the members the app calls. Results and snapshots are delivered on the
// main thread, as Firestore does.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String collectionPath;
    final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return collectionPath + "/" + id;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(firestore, getPath() + "/" + name);
    }

    public Task<DocumentSnapshot> get() {
        final TaskCompletionSource<DocumentSnapshot> result = new TaskCompletionSource<>();
        // The document is read when get() is called, not when the task completes, and this task
        // never fails, unlike Firestore, where a read can fail offline.
        final DocumentSnapshot snapshot = new DocumentSnapshot(id, firestore.read(collectionPath, id));
        new Handler(Looper.getMainLooper()).post(() -> result.setResult(snapshot));
        return result.getTask();
    }

    public Task<Void> set(Map<String, Object> data) {
        return write(data, false);
    }

    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        return write(data, options.merge);
    }

    private Task<Void> write(Map<String, Object> data, boolean merge) {
        firestore.write(collectionPath, id, data, merge);
        final TaskCompletionSource<Void> result = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> result.setResult(null));
        return result.getTask();
    }
}
