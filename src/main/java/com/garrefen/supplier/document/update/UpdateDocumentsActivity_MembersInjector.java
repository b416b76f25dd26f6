package com.garrefen.supplier.document.update;

import app.api.ApiService;

import fi.MembersInjector;

public final class UpdateDocumentsActivity_MembersInjector implements MembersInjector<UpdateDocumentsActivity> {
  /**
   * Writes the field directly, so UpdateDocumentsActivity.store must stay non-private and
   * package-visible.
   */
  public static void injectStore(UpdateDocumentsActivity instance, ApiService store) {
    instance.store = store;
  }
}
