// Stand-in for the Flutter embedding (io.flutter), which no registry serves. Only the members the
// app calls; no Flutter engine runs behind it.
package io.flutter.plugin.platform;

public interface PlatformView {
    android.view.View getView();

    void dispose();
}
