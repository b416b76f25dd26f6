package unnamed;

import com.milatro.exception.MilatroError;
import com.milatro.listener.StatusListener;

public final class ErrorNotifier {

    /**
     * Wraps the code and message in a MilatroError. statusListener must not be null.
     */
    public static void notifyError(int errorCode, String message, StatusListener statusListener) {
        statusListener.onError(new MilatroError(errorCode, message));
    }
}
