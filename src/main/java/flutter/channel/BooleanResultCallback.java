/*
 * Adapts a boolean callback to a Flutter MethodChannel reply by passing the value to
 * result.success.
 */
package flutter.channel;

import io.flutter.plugin.common.MethodChannel;

public final class BooleanResultCallback implements ResultCallbacks.BooleanCallback {

    public final MethodChannel.Result result;

    public BooleanResultCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final void onResult(boolean value) {
        this.result.success(value);
    }
}
