package com.garrefen.supplier.document.update;

import app.api.ApiService;

import fi.MembersInjector;

public final class UpdateDocumentsFragment_MembersInjector implements MembersInjector<UpdateDocumentsFragment> {
  /**
   * Writes the field directly, so UpdateDocumentsFragment.store must stay non-private and
   * package-visible.
   */
  public static void injectStore(UpdateDocumentsFragment instance, ApiService store) {
    instance.store = store;
  }
}
