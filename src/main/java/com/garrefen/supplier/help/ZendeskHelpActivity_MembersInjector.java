/*
 * Field setters for the help activity: the FileUploader argument goes into appPrefs and the
 * GarrefenApi into dataController, with no checks.
 */
package com.garrefen.supplier.help;

import app.api.GarrefenApi;

import app.config2.FileUploader;


public final class ZendeskHelpActivity_MembersInjector {
  public static void injectSettings(ZendeskHelpActivity instance, FileUploader settings) {
    instance.appPrefs = settings;
  }

  public static void injectStore(ZendeskHelpActivity instance, GarrefenApi store) {
    instance.dataController = store;
  }
}
