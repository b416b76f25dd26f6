package flutter.channel;

/**
 * Callbacks that hand one value back to a Flutter method call.
 */
public final class ResultCallbacks {
    private ResultCallbacks() {
    }

    public interface BooleanCallback {
        void onResult(boolean value);
    }

    public interface IntCallback {
        void onResult(int value);
    }
}
