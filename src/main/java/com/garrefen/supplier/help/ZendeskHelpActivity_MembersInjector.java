package com.garrefen.supplier.help;

import app.api.ApiService;

import app.config2.FileUploader;

import fi.MembersInjector;

public final class ZendeskHelpActivity_MembersInjector implements MembersInjector<ZendeskHelpActivity> {
  /**
   * The FileUploader argument is stored in the appPrefs field. Writes it directly, so the field
   * must stay non-private.
   */
  public static void injectSettings(ZendeskHelpActivity instance, FileUploader settings) {
    instance.appPrefs = settings;
  }

  public static void injectStore(ZendeskHelpActivity instance, ApiService store) {
    instance.store = store;
  }
}
