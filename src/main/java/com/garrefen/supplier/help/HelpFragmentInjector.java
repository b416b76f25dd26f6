/*
 * Callback that HelpHiltFragment.inject() calls to fill a HelpFragment's fields.
 */
package com.garrefen.supplier.help;

public interface HelpFragmentInjector {
  void injectFragment(HelpFragment fragment);
}
