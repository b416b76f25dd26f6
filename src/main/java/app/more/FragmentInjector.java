/*
 * Contract the generated component is cast to so it can inject a MoreFragment.
 */
package app.more;

public interface FragmentInjector {
    void injectFragment(MoreFragment home);
}
