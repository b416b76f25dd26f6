/*
 * Declares the call HiltTaskBaseFragment uses on its component to inject a TaskMapFragment.
 */
package com.garrefen.supplier.task;

public interface FragmentInjector {
  void inject(TaskMapFragment fragment);
}
