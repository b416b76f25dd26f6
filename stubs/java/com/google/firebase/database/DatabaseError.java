// Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database, not served):
// the error handed to ValueEventListener.onCancelled (TasksContainerFragment reads nothing from it).
package com.google.firebase.database;

public class DatabaseError {
}
