package deposit;

/**
 * Called once from DepositHiltFragment.injectIfNeeded to fill the DepositFragment fields.
 */
public interface DepositFragmentInjector {
    void injectDepositFragment(DepositFragment instance);
}
