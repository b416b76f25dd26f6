/*
 * Declares the call Hilt_UpdateCriminalRecordFragment makes on its component to inject an
 * UpdateCriminalRecordFragment.
 */
package com.garrefen.supplier.document.update;

public interface UpdateCriminalRecordFragmentInjector {
  void inject(UpdateCriminalRecordFragment fragment);
}
