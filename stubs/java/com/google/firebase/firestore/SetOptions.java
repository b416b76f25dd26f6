// Stand-in for Firebase Firestore (firebase-firestore is not served): an in-memory document store
// in this process with the members the app calls. Results and snapshots are delivered on the
// main thread, as Firestore does.
package com.google.firebase.firestore;

/** How set() treats fields already in the document: merge keeps the ones not given. */
public final class SetOptions {
    final boolean merge;

    private SetOptions(boolean merge) {
        this.merge = merge;
    }

    public static SetOptions merge() {
        return new SetOptions(true);
    }
}
