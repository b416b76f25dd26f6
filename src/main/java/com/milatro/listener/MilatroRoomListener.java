/*
 * Callbacks a MilatroRoom uses to report joining, leaving and errors, participants coming and
 * going, video tracks being added or removed, JSON messages from a remote participant, and notices
 * about a participant's track.
 */
package com.milatro.listener;

import com.milatro.exception.MilatroError;
import com.milatro.video.MilatroRoom;
import com.milatro.video.MilatroVideoTrack;
import com.milatro.video.RemoteParticipant;

import org.json.JSONObject;

/**
 * Events of a video room: joining, leaving, participants and their tracks.
 */
public interface MilatroRoomListener {
    void onConnected(MilatroRoom room);

    void onDisconnected(MilatroRoom room);

    void onError(MilatroRoom room, MilatroError error);

    void onParticipantConnected(MilatroRoom room, RemoteParticipant remoteParticipant);

    void onParticipantDisconnected(MilatroRoom room, RemoteParticipant remoteParticipant);

    void onVideoTrackAdded(MilatroRoom room, MilatroVideoTrack videoTrack);

    void onVideoTrackRemoved(MilatroRoom room, MilatroVideoTrack videoTrack);

    void onMessage(MilatroRoom room, JSONObject message, RemoteParticipant remoteParticipant);

    /**
     * mediaType tells whether the notice concerns the track's audio or its video, since
     * MilatroVideoTrack.MediaType has only those two values.
     */
    void onVideoTrackNotification(RemoteParticipant remoteParticipant, MilatroVideoTrack videoTrack, MilatroVideoTrack.MediaType mediaType);
}
