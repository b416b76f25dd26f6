/*
 * Injects a widget's fields through the Hilt entry point on its first broadcast. Later broadcasts
 * skip injection.
 */
package app.overlay;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.garrefen.supplier.widget.AppWidget;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import overlay.OverlayEntryPoint;

/**
 * Hilt base of AppWidget: the widget's fields are injected once, when it receives its first
 * broadcast, from the application's component.
 */
public abstract class BaseAppWidget extends AppWidgetProvider {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection comes before super.onReceive so the fields are set before the update callbacks
        // run.
        inject(context);
        super.onReceive(context, intent);
    }

    protected void inject(Context context) {
        if (!injected) {
            // Double-checked locking: the volatile flag makes the fast check see a finished
            // injection, and the lock keeps two concurrent first broadcasts from both injecting.
            synchronized (injectedLock) {
                if (!injected) {
                    ((OverlayEntryPoint) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectAppWidget((AppWidget) UnsafeCasts.unsafeCast(this));
                    injected = true;
                }
            }
        }
    }
}
