/*
 * Routes lifecycle events to the app: ON_START calls onAppForegrounded, ON_STOP calls
 * onAppBackgrounded, and every other event does nothing.
 */
package com.garrefen.supplier;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class App_LifecycleAdapter implements GeneratedAdapter {
    final App app;

    App_LifecycleAdapter(App app) {
        this.app = app;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                                      boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The any-event pass returns at once, so each method runs only for its own specific event.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_STOP) {
            // With a logger, the call runs only if the logger approves it; without a logger it
            // always runs.
            if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
                app.onAppBackgrounded();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onAppForegrounded", 1)) {
                app.onAppForegrounded();
            }
            return;
        }
    }
}
