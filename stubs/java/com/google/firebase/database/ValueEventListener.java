// Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database, not served):
// only the members that TasksContainerFragment calls. A listener receives DataSnapshot values.
package com.google.firebase.database;

public interface ValueEventListener {
  void onDataChange(DataSnapshot snapshot);

  void onCancelled(DatabaseError error);
}
