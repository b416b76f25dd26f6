package com.garrefen.supplier.help;

import app.api.ApiService;

import fi.MembersInjector;

public final class HelpFragment_MembersInjector implements MembersInjector<HelpFragment> {
  public static void injectStore(HelpFragment instance, ApiService store) {
    instance.store = store;
  }

  /**
   * The parameter named config is stored in the fragment's freshchat field, not a field named
   * config.
   */
  public static void injectConfig(HelpFragment instance, FreshchatManager config) {
    instance.freshchat = config;
  }
}
