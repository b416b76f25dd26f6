/*
 * Declares the call Hilt_DriverDocumentsActivity makes on its component to inject a
 * DriverDocumentsActivity.
 */
package com.garrefen.supplier.document;

public interface DriverDocumentsActivityInjector {
  void inject(DriverDocumentsActivity activity);
}
