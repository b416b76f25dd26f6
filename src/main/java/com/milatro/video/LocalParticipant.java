package com.milatro.video;

/**
 * The signed-in user as a member of a video room.
 */
public class LocalParticipant {
    public final String id;

    public LocalParticipant(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
