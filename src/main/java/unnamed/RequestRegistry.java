/*
 * Holds static state shared across connections: a request ID counter with its lock, a lock for
 * connection callbacks, and lookup maps.
 */
package unnamed;

import com.milatro.listener.StatusListener;
import com.milatro.messaging.MilatroObject;
import com.milatro.video.MilatroScreenCapture;

import java.util.concurrent.ConcurrentHashMap;

public final class RequestRegistry {
    /**
     * Seeded from the current time in seconds minus a fixed offset, then incremented under
     * requestIdLock before each use as a request ID.
     */
    public static int baseTimestamp = (int) (System.currentTimeMillis() / 1000L) - 1394583259;
    public static Integer defaultTimeout = 45000;
    public static final Object requestIdLock = new Object();
    public static final Object connectionLock = new Object();
    public static ConcurrentHashMap<Integer, StatusListener> statusListeners = new ConcurrentHashMap<Integer, StatusListener>();
    public static ConcurrentHashMap<Integer, MilatroObject> milatroObjects;
    public static ConcurrentHashMap<String, MilatroScreenCapture> screenCaptures;

    static {
        new ConcurrentHashMap<>();
        milatroObjects = new ConcurrentHashMap();
        screenCaptures = new ConcurrentHashMap();
    }

    public RequestRegistry() {
    }

}
