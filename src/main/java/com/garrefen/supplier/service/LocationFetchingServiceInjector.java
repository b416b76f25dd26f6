/*
 * Declares the call HiltLocationFetchingService uses on its component to inject a
 * LocationFetchingService.
 */
package com.garrefen.supplier.service;

public interface LocationFetchingServiceInjector {
  void injectLocationFetchingService(LocationFetchingService service);
}
