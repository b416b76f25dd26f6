package com.garrefen.supplier.profile;

/**
 * Injects the fields of {@link ProfileActivity}.
 */
public interface ProfileInjector {
  /**
   * Called from injectActivity, guarded by the injected flag.
   */
  void injectProfile(ProfileActivity profileActivity);
}
