/*
 * Field setters for HelpFragment: one puts the GarrefenApi in dataController, and the other puts
 * the config argument in its second field.
 */
package com.garrefen.supplier.help;

import app.api.GarrefenApi;


public final class HelpFragment_MembersInjector {
  public static void injectStore(HelpFragment instance, GarrefenApi store) {
    instance.dataController = store;
  }

  public static void injectConfig(HelpFragment instance, FreshchatManager config) {
    instance.freshchat = config;
  }
}
