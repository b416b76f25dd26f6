/*
 * Two setters each store one dependency in a RouteStopDetailActivity field as passed: the
 * AppConfig goes into appConfig and the DataController into dataController. Neither checks for
 * null.
 */
package com.garrefen.supplier.task;

import api.DataController;
import app.config.AppConfig;

public final class RouteStopDetailActivityMembersInjector {
  public static void injectFirstDependency(RouteStopDetailActivity instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectSecondDependency(RouteStopDetailActivity instance,
      DataController dataController) {
    instance.dataController = dataController;
  }
}
