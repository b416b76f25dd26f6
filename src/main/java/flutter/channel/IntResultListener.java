/*
 * Passes each int it receives to result.success, answering the pending Flutter method call.
 */
package flutter.channel;

import io.flutter.plugin.common.MethodChannel;

public final class IntResultListener implements ResultCallbacks.IntCallback {

    public final MethodChannel.Result result;

    public IntResultListener(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public final void onResult(int value) {
        result.success(value);
    }
}
