/*
 * Creates Flutter platform views for video: creation arguments decoded by the standard message
 * codec are cast to a string-keyed map and handed, with the view id, to a new MilatroVideoView.
 */
package com.milatro.stringeeflutterplugin;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class MilatroVideoViewFactory extends PlatformViewFactory {

    public MilatroVideoViewFactory() {
        super(StandardMessageCodec.INSTANCE);
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        Map<String, Object> params = (Map<String, Object>) args;
        return new MilatroVideoView(context, id, params);
    }
}
