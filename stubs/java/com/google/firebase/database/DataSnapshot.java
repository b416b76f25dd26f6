// Stand-in for the Firebase Realtime Database SDK (com.google.firebase:firebase-database, not served):
// an in-memory snapshot holding one value.
package com.google.firebase.database;

public class DataSnapshot {
  private final Object value;

  public DataSnapshot(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }
}
