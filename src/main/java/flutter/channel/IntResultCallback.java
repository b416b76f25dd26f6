/*
 * Adapts an int callback to a Flutter MethodChannel reply by passing the value to result.success.
 */
package flutter.channel;

import io.flutter.plugin.common.MethodChannel;

public final class IntResultCallback implements ResultCallbacks.IntCallback {

    public final MethodChannel.Result result;

    public IntResultCallback(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final void onResult(int value) {
        result.success(value);
    }
}
