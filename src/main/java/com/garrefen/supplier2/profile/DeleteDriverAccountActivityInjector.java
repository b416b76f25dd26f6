package com.garrefen.supplier2.profile;

/**
 * Whatever generatedComponent() returns must implement this, or the base class's cast fails.
 */
public interface DeleteDriverAccountActivityInjector {
  void injectDeleteDriverAccountActivity(
      DeleteDriverAccountActivity DeleteDriverAccountActivity);
}
