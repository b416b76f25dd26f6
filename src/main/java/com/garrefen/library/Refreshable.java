package com.garrefen.library;

/**
 * Implemented by components that can be refreshed.
 */
public interface Refreshable {
    /**
     * Called when the server answers that its service is unavailable (being upgraded).
     */
    void onServiceUnavailable();
}
