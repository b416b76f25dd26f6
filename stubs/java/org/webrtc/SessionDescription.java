// Stand-in for the WebRTC media engine (io.github.webrtc-sdk:android), whose native code cannot
// load on the JVM. Only the members the app calls; no audio or video is captured or sent.
package org.webrtc;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK;

        public String canonicalForm() {
            return name().toLowerCase();
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
