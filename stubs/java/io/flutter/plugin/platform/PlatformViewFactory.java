// Stand-in for the Flutter embedding (io.flutter), which no registry serves. Only the members the
// app calls; no Flutter engine runs behind it.
package io.flutter.plugin.platform;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {
    private final MessageCodec<Object> createArgsCodec;

    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
        this.createArgsCodec = createArgsCodec;
    }

    public final MessageCodec<Object> getCreateArgsCodec() {
        return createArgsCodec;
    }

    public abstract PlatformView create(android.content.Context context, int viewId, Object args);
}
