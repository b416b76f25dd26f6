// Stand-in for DSBridge's completion handler (wendu.dsbridge; the library is not served): a
// method that a web page calls through the bridge answers it with complete(...), or sends partial
// results with setProgressData(...) first. AhaWebView (com.garrefen.library.widget) implements it.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
