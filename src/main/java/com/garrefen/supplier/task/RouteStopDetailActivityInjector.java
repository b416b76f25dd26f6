/*
 * Declares the call HiltRouteStopDetailActivity uses on its component to inject a
 * RouteStopDetailActivity.
 */
package com.garrefen.supplier.task;

public interface RouteStopDetailActivityInjector {
  void inject(RouteStopDetailActivity activity);
}
