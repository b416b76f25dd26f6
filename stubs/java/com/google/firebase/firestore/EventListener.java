// Stand-in for Firebase Firestore (firebase-firestore is not served): an in-memory document store
// in this process with the members the app calls. Results and snapshots are delivered on the
// main thread, as Firestore does.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
