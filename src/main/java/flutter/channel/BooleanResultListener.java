/*
 * Passes each boolean it receives to result.success, answering the pending Flutter method call.
 */
package flutter.channel;

import io.flutter.plugin.common.MethodChannel;

public final class BooleanResultListener implements ResultCallbacks.BooleanCallback {

    public final MethodChannel.Result result;

    public BooleanResultListener(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final void onResult(boolean value) {
        result.success(value);
    }
}
