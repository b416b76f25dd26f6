/*
 * Handles the result of setting a local or remote session description and continues signaling on
 * the client executor. A local set reports the description to the manager's PeerListener. Each
 * side raises its own flag on the call, and whichever finishes second replays the candidates
 * queued for the call through addIceCandidate, provided the call status is 200 or 1000. A remote
 * offer also schedules answer creation, with receive constraints matching the call type. Only
 * onSetSuccess acts; the create and failure callbacks are empty.
 */
package com.milatro.call;

import com.milatro.MilatroClient;

import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import unnamed.CodeMessagePair;
import unnamed.CreateAnswerTask;
import unnamed.SdpCreateObserver;
import unnamed.MediaConstraintsHelper;
import unnamed.StringPair;

public final class SdpSetObserver implements SdpObserver {
    public boolean local;
    public boolean createAnswer;
    public MilatroCall call;

    public SdpSetObserver(boolean local, boolean createAnswer, MilatroCall call) {
        this.local = local;
        this.createAnswer = createAnswer;
        this.call = call;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
    }

    @Override
    public void onSetSuccess() {
        MilatroClient client = call.client;
        // Moves the work off the WebRTC callback thread; if the call's mediaManager has already
        // been cleared, it returns without effect.
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                CallMediaManager peerConnectionClient = call.mediaManager;
                if (peerConnectionClient == null) {
                    return;
                }
                if (local) {
                    // Read from the manager rather than passed in by WebRTC, so it must already
                    // hold the description just applied; null here throws.
                    SessionDescription localDescription = peerConnectionClient.localDescription;
                    if (peerConnectionClient.listener != null) {
                        // These codes differ from setRemoteDescription's input: offer 1, pranswer
                        // 2, answer 3, and 1 for any other type.
                        int sdpType = 1;
                        SessionDescription.Type type = localDescription.type;
                        if (type == SessionDescription.Type.OFFER) {
                            sdpType = 1;
                        } else if (type == SessionDescription.Type.PRANSWER) {
                            sdpType = 2;
                        } else if (type == SessionDescription.Type.ANSWER) {
                            sdpType = 3;
                        }
                        CodeMessagePair msgPair = new CodeMessagePair(sdpType, localDescription.description);
                        peerConnectionClient.listener.onLocalDescription(msgPair);
                    }

                    // Queued ICE candidates are applied once both descriptions are set
                    call.remoteSdpReceived = true;
                    // Example: call id "c1" with suffix "_s" selects queue "c1_s". Entries are
                    // polled until it is empty, and a malformed entry is printed and skipped while
                    // the rest continue.
                    if (call.iceRestartPending && (call.getCallStatus() == 200 || call.getCallStatus() == 1000)) {
                        String key = call.getCallId() + call.sessionSuffix;
                        LinkedBlockingQueue<StringPair> queue = client.messageQueues.get(key);
                        if (queue != null) {
                            while (!queue.isEmpty()) {
                                StringPair msgPair = queue.poll();
                                try {
                                    JSONObject dataJSON = new JSONObject(msgPair.value);
                                    peerConnectionClient.addIceCandidate(dataJSON);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // Mirrors the local branch: this side raises its own flag and drains only if
                    // the local side already did.
                    call.iceRestartPending = true;
                    if (call.remoteSdpReceived && (call.getCallStatus() == 200 || call.getCallStatus() == 1000)) {
                        String key = call.getCallId() + call.sessionSuffix;
                        LinkedBlockingQueue<StringPair> queue = client.messageQueues.get(key);
                        if (queue != null) {
                            while (!queue.isEmpty()) {
                                StringPair msgPair = queue.poll();
                                try {
                                    JSONObject dataJSON = new JSONObject(msgPair.value);
                                    peerConnectionClient.addIceCandidate(dataJSON);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // Only a remote offer reaches this point. CreateAnswerTask runs on
                // CallMediaManager's static executor, so that executor must have been set by a
                // constructor.
                if (!local && createAnswer) {
                    MediaConstraints constraints = new MediaConstraints();
                    MediaConstraintsHelper.addKeyValuePair("OfferToReceiveAudio", "true", constraints.mandatory);
                    if (call.isVideoCall()) {
                        MediaConstraintsHelper.addKeyValuePair("OfferToReceiveVideo", "true", constraints.mandatory);
                    } else {
                        MediaConstraintsHelper.addKeyValuePair("OfferToReceiveVideo", "false", constraints.mandatory);
                    }
                    SdpCreateObserver localSdpObserver = new SdpCreateObserver(false, call, 0);
                    CreateAnswerTask task = new CreateAnswerTask(peerConnectionClient, localSdpObserver, constraints);
                    CallMediaManager.executor.execute(task);
                }
            }
        });
    }

    @Override
    public void onCreateFailure(String s) {
    }

    @Override
    public void onSetFailure(String s) {
    }
}
