/*
 * Declares the call HiltTaskFragment uses on its component to inject a TasksContainerFragment.
 */
package com.garrefen.supplier.task;

public interface TaskActivityInjector {
  void inject(TasksContainerFragment fragment);
}
