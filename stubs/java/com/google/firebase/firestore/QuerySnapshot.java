// Stand-in for Firebase Firestore (firebase-firestore is not served): an in-memory document store
// in this process with the members the app calls. Results and snapshots are delivered on the
// main thread, as Firestore does.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/** The documents a query matched, in query order. */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new java.util.ArrayList<DocumentSnapshot>(documents);
    }

    public int size() {
        return documents.size();
    }

    public boolean isEmpty() {
        return documents.isEmpty();
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
