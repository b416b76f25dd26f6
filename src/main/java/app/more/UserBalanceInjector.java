/*
 * Contract the generated component is cast to for injecting a UserBalanceFragment.
 */
package app.more;

import com.garrefen.supplier.fragment.UserBalanceFragment;

public interface UserBalanceInjector {
    void injectUserBalance(UserBalanceFragment fragment);
}
