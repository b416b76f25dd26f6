// Stand-in for the Flutter embedding (io.flutter), which no registry serves. Only the members the
// app calls; no Flutter engine runs behind it.
package io.flutter.plugin.common;

public class MethodChannel {
    /** The answer to one method call from Dart; only one of its methods may be called, once. */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
