package com.milatro.video;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Another user in a video room, with the tracks they publish keyed by server track id.
 */
public class RemoteParticipant {
    public final String id;
    public final ConcurrentHashMap<String, MilatroVideoTrack> videoTracks = new ConcurrentHashMap<>();

    public RemoteParticipant(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
