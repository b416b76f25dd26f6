/*
 * Callback that HelpHiltActivity.inject() casts its component to before filling the activity's
 * fields.
 */
package com.garrefen.supplier.help;

public interface ZendeskHelpActivityInjector {
  void injectActivity(ZendeskHelpActivity activity);
}
