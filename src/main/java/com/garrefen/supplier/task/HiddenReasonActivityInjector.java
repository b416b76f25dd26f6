/*
 * Declares the call HiltTaskActivity uses on its component to inject a HiddenReasonActivity.
 */
package com.garrefen.supplier.task;

public interface HiddenReasonActivityInjector {
  void inject(HiddenReasonActivity activity);
}
