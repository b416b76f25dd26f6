/*
 * Declares the call HiltLocationListenerService uses on its component to inject a
 * LocationListenerService.
 */
package com.garrefen.supplier.service;

public interface LocationListenerServiceInjector {
  void injectLocationListenerService(LocationListenerService instance);
}
