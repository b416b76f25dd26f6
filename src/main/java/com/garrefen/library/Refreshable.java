package com.garrefen.library;

/**
 * Implemented by components that can be refreshed.
 */
public interface Refreshable {
    /**
     * Called when the implementing component should refresh its content.
     */
    void onRefresh2();
}
