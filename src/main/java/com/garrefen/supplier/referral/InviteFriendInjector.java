package com.garrefen.supplier.referral;

/**
 * Injects the fields of {@link InviteFriendActivity}.
 */
public interface InviteFriendInjector {
  /**
   * Called from injectActivity, guarded by the injected flag.
   */
  void injectInviteFriend(InviteFriendActivity inviteFriendActivity);
}
