/*
 * Holds three fixed integer identifier constants.
 */
package androidx.fragment;

public final class R$id {
    /**
     * Compile-time constants, so they are inlined into code that reads them.
     */
    public static final int fragment_container_view_tag = 2131362685;
    public static final int special_effects_controller_view_tag = 2131364058;
    public static final int visible_removing_fragment_view_tag = 2131364573;

    /**
     * Private constructor blocks instantiation.
     */
    private R$id() {
    }
}
