package overlay;

import com.garrefen.supplier.widget.AppWidget;

/**
 * Injects the home-screen widget; the application component implements it.
 */
public interface OverlayEntryPoint {
    void injectAppWidget(AppWidget appWidget);
}
