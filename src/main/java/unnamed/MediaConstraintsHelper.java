/*
 * Appends one WebRTC media constraint built from key and value to the caller's list, which must
 * accept additions.
 */
package unnamed;

import java.util.List;

import org.webrtc.MediaConstraints;

public final class MediaConstraintsHelper {
    public static void addKeyValuePair(String key, String value, List<MediaConstraints.KeyValuePair> sdpList) {
        sdpList.add(new MediaConstraints.KeyValuePair(key, value));
    }
}
