/*
 * Represents one audio or video call on top of MilatroClient. It drives signaling by queuing
 * DataPacket messages on client.messageSender, owns a CallMediaManager for the WebRTC side, and
 * reports progress through MilatroCallListener. Actions such as answer, ringing, makeCall, hangup
 * and mute run as tasks on client.executor, while hold, transfers, DTMF and call info are sent
 * from the caller's thread. Each request takes a fresh id from RequestRegistry.baseTimestamp under
 * requestIdLock, and a given StatusListener is registered in RequestRegistry.statusListeners under
 * that id. An incoming call goes through ringing, which builds the media manager, before answer
 * applies stored SDP and candidates; hangup or releaseResources stops timers, frees media and
 * views, and saves and uploads stats.
 */
package com.milatro.call;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import androidx.core.content.ContextCompat;

import com.milatro.MilatroClient;
import com.milatro.exception.MilatroError;
import com.milatro.exception.MilatroException;
import com.milatro.listener.StatusListener;
import com.milatro.messaging.listeners.CallbackListener;
import com.milatro.video.TextureViewRenderer;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

import unnamed.CodeMessagePair;
import unnamed.DataPacket;
import unnamed.PacketType;
import unnamed.RequestRegistry;
import unnamed.OutgoingMessageThread;
import unnamed.IceCandidate2;
import unnamed.SharedPrefsManager;
import unnamed.PayloadWriter;
import unnamed.CallInfoSender;
import unnamed.SdpCreateObserver;
import unnamed.ErrorNotifier;
import unnamed.IceServer;
import unnamed.StringPair;
import unnamed.CallClientUtils;
import unnamed.MediaConstraintsHelper;
import unnamed.CameraSwitchObserver;

public class MilatroCall {
    public MilatroClient client;
    public Context context;
    public EglBase.Context eglContext;

    public String customDataFromYourServer;
    public String from;
    public String to;
    public String callId;
    /**
     * Sent as the "custom" field of the CALL_START packet in makeCall, and only when it is
     * non-null; set through setCustom.
     */
    public String customData;

    /**
     * True only when the constructor without a callId was used; hangup reads it to choose between
     * sending a hangup and a 486 response.
     */
    public boolean outgoingCall;
    public boolean videoCall;
    public boolean p2pCall;
    public boolean answeredOnOtherDevice;
    public boolean appToPhoneCall;
    public boolean phoneToAppCall;

    public int quality;
    /**
     * Numeric progress as set in this class: 0 at first, 180 after ringing, 200 after answer, 1000
     * once ICE connects after an answer, and 487 after hangup. hold, unHold and both transfers
     * accept only 200 or 1000, and hangup sends nothing when it is 486, 603 or 487.
     */
    public int callStatus;
    /**
     * Previous byte count and number of consecutive stalled samples; both are read and written
     * only by the quality monitor's stats callback.
     */
    public long lastBytesReceived;
    public int stalledChecks;

    /**
     * Created lazily by the getters; the render methods attach a video track to them, and hangup
     * and releaseResources release and null them so a later getter builds fresh ones.
     */
    public SurfaceViewRenderer localView;
    public TextureViewRenderer localView2;
    public SurfaceViewRenderer remoteView;
    public TextureViewRenderer remoteView2;

    /**
     * Read only by the render methods, which draw just its first video track; remoteStream is
     * filled by onAddStream.
     */
    public MediaStream localStream;
    public MediaStream remoteStream;

    public MilatroCallListener callListener;
    public CallMediaManager mediaManager;
    public String customId;

    /**
     * Stored even while no media manager exists, so onAddStream can apply it to the stream that
     * arrives later.
     */
    public boolean muted;
    public boolean onHold;
    /**
     * Id of the most recent answer, ringing, reject, hangup or makeCall request; each of those
     * overwrites it.
     */
    public int requestId;

    /**
     * switchCamera(StatusListener) switches only while this is true; when it is false it reports
     * which camera is missing instead.
     */
    public boolean hasNoCamera = false;
    /**
     * Flipped only by a successful switch through switchCamera(StatusListener); switchCamera with
     * an explicit name leaves it alone.
     */
    public boolean usingFrontCamera = true;
    public String frontCameraName = "";
    public String rearCameraName = "";

    /**
     * Started by answer with one sample every 3000 ms and cancelled by hangup or releaseResources;
     * statsBuffer gathers one object per sample.
     */
    public TimerTask statsTask;
    public Timer statsTimer;
    public JSONArray statsBuffer;

    /**
     * Created by answer only for calls that are not p2p; samples once per second to detect stalled
     * media.
     */
    public TimerTask qualityTask;
    public Timer qualityTimer;

    public String from_alias;
    public String to_alias;

    /**
     * Both are cleared just before the quality monitor creates its ICE restart offer; answer
     * drains queued candidates only while remoteSdpReceived is true.
     */
    public boolean iceRestartPending;
    public boolean remoteSdpReceived;

    /**
     * Appended to callId to build the key into client.sdpMessages and client.messageQueues, where
     * early SDP and candidates are parked.
     */
    public String sessionSuffix;
    public boolean signalingStarted;

    public SignalingState signalingState;

    /**
     * Passed to CallMediaManager in ringing; it turns local SDP and ICE candidates into
     * CALL_SDP_CANDIDATE packets and maps media events onto this call and its listener.
     */
    public CallMediaManager.PeerListener signalingListener = new CallMediaManager.PeerListener() {
        @Override
        public void onLocalDescription(CodeMessagePair offer) {
            // Codes map as 1 to offer, 2 to pranswer and 3 to answer; any other code still sends
            // the SDP, but with no type field.
            try {
                JSONObject sdpMessage = new JSONObject();
                sdpMessage.put("sdp", offer.message);
                if (offer.code == 1) {
                    sdpMessage.put("type", "offer");
                } else if (offer.code == 3) {
                    sdpMessage.put("type", "answer");
                } else if (offer.code == 2) {
                    sdpMessage.put("type", "pranswer");
                }
                // SDP and candidates share one packet type and are told apart by the outer "type"
                // field, "sdp" here and "candidate" below.
                DataPacket packet = new DataPacket(PacketType.CALL_SDP_CANDIDATE);
                packet.put("callId", callId);
                packet.put("data", sdpMessage);
                // Taking the shared lock keeps ids unique when several threads build requests at
                // the same time.
                synchronized (RequestRegistry.requestIdLock) {
                    packet.put("requestId", ++RequestRegistry.baseTimestamp);
                }
                packet.put("type", "sdp");
                // Descriptions are queued whatever the connection state, unlike candidates below.
                client.messageSender.enqueue(packet);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAddStream(MediaStream stream) {
            // The stream is stored before the listener runs, so an onRemoteStream handler can call
            // renderRemoteView and find it.
            remoteStream = stream;
            if (callListener != null) {
                callListener.onRemoteStream(MilatroCall.this);
            }
            // Reapplies a mute that was chosen before any media existed.
            mediaManager.setMicMuted(muted);
        }

        @Override
        public void onIceCandidate(IceCandidate2 candidate) {
            try {
                JSONObject data = new JSONObject();
                data.put("sdpMid", candidate.sdpMid);
                data.put("sdpMLineIndex", candidate.sdpMLineIndex);
                data.put("candidate", candidate.sdp);
                DataPacket packet = new DataPacket(PacketType.CALL_SDP_CANDIDATE);
                packet.put("callId", callId);
                synchronized (RequestRegistry.requestIdLock) {
                    packet.put("requestId", ++RequestRegistry.baseTimestamp);
                }
                packet.put("type", "candidate");
                packet.put("data", data);
                // Below 1000, that is before media first connected, every candidate is queued;
                // after that, for example during an ICE restart, candidates are dropped while the
                // client is not connected.
                if (callStatus < 1000) {
                    client.messageSender.enqueue(packet);
                } else if (client.isConnected()) {
                    client.messageSender.enqueue(packet);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onIceConnectionChange(IceConnectionState iceConnectionState) {
            if (iceConnectionState == IceConnectionState.CONNECTED) {
                // Only an answered call at 200 moves to 1000; a call still at 180 keeps its
                // status, although the listener is told CONNECTED anyway.
                if (callStatus == 200) {
                    callStatus = 1000;
                }
                if (callListener != null) {
                    callListener.onMediaStateChange(MilatroCall.this, MediaState.CONNECTED);
                }
            }
            // Only CONNECTED and DISCONNECTED reach the listener; every other ICE state is ignored
            // here.
            if (iceConnectionState == IceConnectionState.DISCONNECTED) {
                if (callListener != null) {
                    callListener.onMediaStateChange(MilatroCall.this, MediaState.DISCONNECTED);
                }
            }
        }
    };

    /**
     * Used when the server id is known: the call registers itself in client.getCallsByCallId() at
     * once so incoming signaling can find it. Both constructors probe cameras, because
     * switchCamera depends on the names found.
     */
    public MilatroCall(MilatroClient client, String callId, String from, String to) {
        this.callId = callId;
        context = client.getContext();
        this.client = client;
        this.from = from;
        this.to = to;

        selectCameras();
        client.getCallsByCallId().put(this.callId, this);
    }

    /**
     * Outgoing call without a callId yet; makeCall files it in client.callsById under its request
     * id instead of by callId.
     */
    public MilatroCall(MilatroClient client, String from, String to) {
        context = client.getContext();
        this.client = client;
        this.from = from;
        this.to = to;
        outgoingCall = true;

        selectCameras();
    }

    /**
     * Runs on client.executor. It reports error -1 when the client is not connected and -2 when
     * another device took the call, and only a state callback when the call already ended.
     * Otherwise it sends a 200 response, then applies remote SDP and ICE candidates that arrived
     * earlier and were parked on the client.
     */
    public void answer(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!client.isAlreadyConnected()) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall.this, -1, "MilatroClient has not been connected yet.");
                    }
                    return;
                }
                if (answeredOnOtherDevice) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall.this, -2, "This call is answered from another device.");
                    }
                    return;
                }
                if (signalingState == SignalingState.ENDED) {
                    if (callListener != null) {
                        callListener.onSignalingStateChange(MilatroCall.this, SignalingState.ENDED, "Ended", -1, "");
                    }
                    return;
                }
                // The listener is registered under this new id, which is the id the 200 response
                // carries.
                synchronized (RequestRegistry.requestIdLock) {
                    requestId = ++RequestRegistry.baseTimestamp;
                }
                // Status and state are set before the response goes out, so a later CONNECTED
                // event in onIceConnectionChange can promote 200 to 1000.
                callStatus = 200;
                signalingState = SignalingState.ANSWERED;
                if (listener != null) {
                    RequestRegistry.statusListeners.put(requestId, listener);
                }

                CallInfoSender.sendResponse(client, requestId, callId, 200);
                if (callListener != null) {
                    callListener.onSignalingStateChange(MilatroCall.this, SignalingState.ANSWERED, "Starting", -1, "");
                }

                // mediaManager is used here without a null check, so it must already exist; within
                // this class only ringing creates it. The parked SDP is removed only after it
                // parsed, so malformed JSON leaves the entry in place.
                String callKey = callId + sessionSuffix;
                StringPair item = client.sdpMessages.get(callKey);
                if (item != null) {
                    try {
                        JSONObject object = new JSONObject(item.value);
                        mediaManager.setRemoteDescription(MilatroCall.this, object);
                        client.sdpMessages.remove(callKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The queue is drained completely; an entry that fails to parse is printed and
                // skipped, and the loop goes on with the next one.
                if (remoteSdpReceived) {
                    LinkedBlockingQueue<StringPair> messages = client.messageQueues.get(callKey);
                    if (messages != null) {
                        while (!messages.isEmpty()) {
                            StringPair message = messages.poll();
                            try {
                                JSONObject candidate = new JSONObject(message.value);
                                mediaManager.addIceCandidate(candidate);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // p2p calls get no stall watchdog, while every answered call collects stats
                // samples.
                if (!p2pCall) {
                    startQualityMonitor();
                }
                startStatsReporting();
            }
        });
    }

    public final MilatroClient getClient() {
        return client;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Creates a new Timer and a fresh statsBuffer and asks getStats every 3000 ms, the first time
     * at once. A sample with timeStamp 1234 and 5000 bytes received is appended as
     * {"1234":{"bytesReceived":5000}}.
     */
    public final void startStatsReporting() {
        statsBuffer = new JSONArray();
        statsTimer = new Timer();
        statsTask = new TimerTask() {
            @Override
            public void run() {
                getStats(new CallStatsListener() {
                    @Override
                    public void onCallStats(MilatroCallStats callStats) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("bytesReceived", (long) callStats.callBytesReceived);
                            JSONObject statsItem = new JSONObject();
                            statsItem.put(String.valueOf(callStats.timeStamp), json);
                            statsBuffer.put(statsItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        statsTimer.schedule(statsTask, 0, 3000);
    }

    /**
     * With an existing video track this only enables or disables it, with no renegotiation;
     * without a track, enabling asks the media manager to renegotiate, and disabling does nothing.
     */
    public void enableVideo(final boolean enable) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaManager != null) {
                    MediaStreamTrack videoTrack = mediaManager.videoTrack;
                    if (videoTrack != null) {
                        videoTrack.setEnabled(enable);
                    } else if (enable) {
                        mediaManager.renegotiate(true, true);
                    }
                }
            }
        });
    }

    /**
     * Returns at once without samples or a callId. Otherwise it appends {callId: samples} to the
     * JSON array kept under "stats" in SharedPrefsManager and uploads the samples through
     * CallClientUtils.sendStats, split into several uploads when there are more than 60.
     */
    public final void sendStats() {
        if (statsBuffer == null || statsBuffer.length() == 0 || callId == null) {
            return;
        }
        String cachedStats = SharedPrefsManager.getInstance(context).getValue("stats");
        try {
            JSONObject stats = new JSONObject();
            stats.put(callId, statsBuffer);
            JSONArray array;
            if (cachedStats == null || cachedStats.length() <= 0) {
                array = new JSONArray();
                array.put(stats);
            } else {
                // A cached value that is not a JSON array throws here, and then neither saving nor
                // uploading happens.
                array = new JSONArray(cachedStats);
                array.put(stats);
            }
            SharedPrefsManager.getInstance(context).save("stats", array.toString());
            // Up to 60 samples go in one upload. Beyond that a chunk is flushed at index 60, 120
            // and so on and at the last index, so 150 samples go out as 61 (indices 0 to 60), then
            // 60 (61 to 120), then 29 (121 to 149).
            if (statsBuffer.length() <= 60) {
                CallClientUtils.sendStats(context, client.accessToken, callId, client.deviceId, statsBuffer);
            } else {
                JSONArray sendingArray = new JSONArray();
                for (int i = 0; i < statsBuffer.length(); i++) {
                    sendingArray.put(statsBuffer.getJSONObject(i));
                    if ((i > 0 && i % 60 == 0) || (i == statsBuffer.length() - 1)) {
                        CallClientUtils.sendStats(context, client.accessToken, callId, client.deviceId, sendingArray);
                        sendingArray = new JSONArray();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCallId() {
        return callId;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public String getCustomDataFromYourServer() {
        return customDataFromYourServer;
    }

    public String getCustomId() {
        return customId;
    }

    public String getFrom() {
        return from;
    }

    public String getFromAlias() {
        return from_alias;
    }

    /**
     * Builds the renderer on first use only; it is not initialised here, the render methods do
     * that.
     */
    public SurfaceViewRenderer getLocalView() {
        if (localView == null) {
            localView = new SurfaceViewRenderer(context);
        }
        return localView;
    }

    public TextureViewRenderer getLocalView2() {
        if (localView2 == null) {
            localView2 = new TextureViewRenderer(context);
        }
        return localView2;
    }

    public SurfaceViewRenderer getRemoteView() {
        if (remoteView == null) {
            remoteView = new SurfaceViewRenderer(context);
        }
        return remoteView;
    }

    public TextureViewRenderer getRemoteView2() {
        if (remoteView2 == null) {
            remoteView2 = new TextureViewRenderer(context);
        }
        return remoteView2;
    }

    public SignalingState getState() {
        return signalingState;
    }

    /**
     * Hops from client.executor to CallMediaManager.executor to run CallStatsTask; without a media
     * manager, for example after hangup, the listener is never called.
     */
    public void getStats(final CallStatsListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaManager != null) {
                    CallMediaManager.executor.execute(new CallStatsTask(mediaManager, listener));
                }
            }
        });
    }

    public String getTo() {
        return to;
    }

    public String getToAlias() {
        return to_alias;
    }

    /**
     * Runs on client.executor. It stops both timers, drops parked SDP, candidates and the stored
     * request packet, and tells the server unless another device took the call or it is already
     * over. It then marks the call ended and frees media and views before saving and uploading
     * stats.
     */
    public void hangup(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (statsTask != null) {
                    statsTask.cancel();
                    statsTask = null;
                }
                if (statsTimer != null) {
                    statsTimer.cancel();
                    statsTimer = null;
                }
                if (qualityTask != null) {
                    qualityTask.cancel();
                    qualityTask = null;
                }
                if (qualityTimer != null) {
                    qualityTimer.cancel();
                    qualityTimer = null;
                }
                if (client == null) {
                    throw new MilatroException("MilatroClient has not been initialized.");
                }
                if (callId != null) {
                    if (sessionSuffix != null) {
                        String key = callId + sessionSuffix;
                        client.sdpMessages.remove(key);
                        client.messageQueues.remove(key);
                    }

                    client.requestsByKey.remove(callId);
                    // When nothing is sent, because the call was taken elsewhere or its status is
                    // 486, 603 or 487, the listener passed in is never called.
                    if (!answeredOnOtherDevice) {
                        if (callStatus != 486 && callStatus != 603 && callStatus != 487) {
                            synchronized (RequestRegistry.requestIdLock) {
                                requestId = ++RequestRegistry.baseTimestamp;
                            }
                            // The call leaves client.callsByCallId and the listener hears ENDED
                            // only when the server reports success; on error the call stays in
                            // that map.
                            RequestRegistry.statusListeners.put(requestId, new StatusListener() {
                                @Override
                                public void onError(MilatroError milatroError) {
                                    super.onError(milatroError);
                                    if (listener != null) {
                                        listener.onError(milatroError);
                                    }
                                }

                                @Override
                                public void onSuccess() {
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                    if (callListener != null) {
                                        callListener.onSignalingStateChange(MilatroCall.this, SignalingState.ENDED, "Ended", -1, "");
                                    }
                                    client.callsByCallId.remove(callId);
                                }
                            });
                            // An incoming call that was answered (200 or 1000) sends a hangup,
                            // while one still ringing is refused with 486, the same response
                            // reject sends. An outgoing call always sends a hangup.
                            if (!outgoingCall) {
                                if (callStatus == 1000 || callStatus == 200) {
                                    CallInfoSender.sendHangup(client, callId, requestId);
                                } else {
                                    CallInfoSender.sendResponse(client, requestId, callId, 486);
                                }
                            } else {
                                CallInfoSender.sendHangup(client, callId, requestId);
                            }
                        }
                    }
                }
                // Local teardown goes ahead at once and does not wait for the server's reply.
                callStatus = 487;
                signalingState = SignalingState.ENDED;
                if (mediaManager != null) {
                    mediaManager.release();
                    mediaManager = null;
                }
                if (localView != null) {
                    localView.release();
                    localView = null;
                }
                if (localView2 != null) {
                    localView2.release();
                    localView2 = null;
                }
                if (remoteView != null) {
                    remoteView.release();
                    remoteView = null;
                }
                if (remoteView2 != null) {
                    remoteView2.release();
                    remoteView2 = null;
                }
                // Runs last, on the samples gathered until the timers were cancelled at the start
                // of this task.
                sendStats();
            }
        });
    }

    /**
     * Voice calls only, and only once answered (200 or 1000); both refusals go to the listener as
     * -1 and -2. The request is sent from the caller's thread, and onHold turns true as soon as it
     * is queued, which stops the quality monitor from restarting ICE.
     */
    public void hold(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (videoCall) {
            ErrorNotifier.notifyError(-1, "Only can hold a voice call.", listener);
            return;
        }
        if (callStatus != 200 && callStatus != 1000) {
            ErrorNotifier.notifyError(-2, "Call not answered.", listener);
            return;
        }
        int id;
        synchronized (RequestRegistry.requestIdLock) {
            id = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(id, listener);
        }
        CallInfoSender.sendHoldRequest(client, id, callId, true);
        onHold = true;
    }

    public boolean isAppToPhoneCall() {
        return appToPhoneCall;
    }

    public boolean isMute() {
        return muted;
    }

    public boolean isP2P() {
        return p2pCall;
    }

    public boolean isPhoneToAppCall() {
        return phoneToAppCall;
    }

    public boolean isVideoCall() {
        return videoCall;
    }

    /**
     * Permissions are checked on the caller's thread: RECORD_AUDIO always, plus CAMERA for a video
     * call; a missing one is reported to both listeners as -1 and nothing is sent. Then, on
     * client.executor, it sends a CALL_START packet with both numbers, the video flag and optional
     * custom data.
     */
    public void makeCall(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        boolean permissionGranted = false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
        if (videoCall) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else {
                permissionGranted = false;
            }
        }
        if (!permissionGranted) {
            if (listener != null) {
                ErrorNotifier.notifyError(-1, "Permission is not granted", listener);
            }
            if (callListener != null) {
                callListener.onError(MilatroCall.this, -1, "Permission is not granted");
            }
            return;
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!client.isAlreadyConnected()) {
                    if (callListener != null) {
                        callListener.onError(MilatroCall.this, -1, "MilatroClient has not been connected yet.");
                    }
                    return;
                }
                synchronized (RequestRegistry.requestIdLock) {
                    requestId = ++RequestRegistry.baseTimestamp;
                }
                if (listener != null) {
                    RequestRegistry.statusListeners.put(requestId, listener);
                }
                // The call has no callId yet, so it is filed under its request id.
                client.callsById.put(requestId, MilatroCall.this);
                DataPacket packet = new DataPacket(PacketType.CALL_START);
                packet.put("requestId", requestId);
                packet.put("toNumber", getTo());
                packet.put("fromNumber", getFrom());
                packet.put("video", isVideoCall());
                if (customData != null) {
                    packet.put("custom", customData);
                }
                // When messageSender is null no packet is sent and no error is reported.
                OutgoingMessageThread sender = client.messageSender;
                if (sender != null) {
                    sender.enqueue(packet);
                }
            }
        });
    }

    /**
     * Runs on client.executor; the value is kept even without a media manager and applied when
     * media arrives.
     */
    public void mute(final boolean mute) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                muted = mute;
                if (mediaManager != null) {
                    mediaManager.setMicMuted(muted);
                }
            }
        });
    }

    /**
     * Sends a 486 response on client.executor but changes neither callStatus nor signalingState.
     */
    public void reject(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (RequestRegistry.requestIdLock) {
                    requestId = ++RequestRegistry.baseTimestamp;
                }
                if (listener != null) {
                    RequestRegistry.statusListeners.put(requestId, listener);
                }
                CallInfoSender.sendResponse(client, requestId, callId, 486);
            }
        });
    }

    /**
     * The short overloads fill in SCALE_ASPECT_FIT and no renderer events, then call the full
     * versions below.
     */
    public void renderLocalView(boolean isOverlay) {
        renderLocalView(isOverlay, RendererCommon.ScalingType.SCALE_ASPECT_FIT, null);
    }

    public void renderLocalView2() {
        renderLocalView2(RendererCommon.ScalingType.SCALE_ASPECT_FIT, null);
    }

    public void renderRemoteView(boolean isOverlay) {
        renderRemoteView(isOverlay, RendererCommon.ScalingType.SCALE_ASPECT_FIT, null);
    }

    public void renderRemoteView2() {
        renderRemoteView2(RendererCommon.ScalingType.SCALE_ASPECT_FIT, null);
    }

    /**
     * Asks the media manager to renegotiate with the same arguments enableVideo uses when no video
     * track exists; without a manager nothing happens.
     */
    public void resumeVideo() {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaManager != null) {
                    mediaManager.renegotiate(true, true);
                }
            }
        });
    }

    /**
     * Uses the same permission rule as makeCall. On client.executor it sends a 180 response and
     * sets status 180, then reads the stored request packet for this callId to build the ICE
     * server list and the CallMediaManager, and starts media with startCall(false).
     */
    public void ringing(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        boolean permissionGranted = false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
        if (videoCall) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else {
                permissionGranted = false;
            }
        }
        if (!permissionGranted) {
            if (listener != null) {
                ErrorNotifier.notifyError(-1, "Permission is not granted", listener);
            }
            if (callListener != null) {
                callListener.onError(MilatroCall.this, -1, "Permission is not granted");
            }
            return;
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (RequestRegistry.requestIdLock) {
                    requestId = ++RequestRegistry.baseTimestamp;
                }
                if (listener != null) {
                    RequestRegistry.statusListeners.put(requestId, listener);
                }
                CallInfoSender.sendResponse(client, requestId, callId, 180);
                callStatus = 180;
                // Without a stored request packet no media manager is created here, and answer
                // later has none to apply SDP to.
                DataPacket callRequest = client.requestsByKey.get(callId);
                if (callRequest != null) {
                    try {
                        callRequest.parseData();
                        boolean fromInternal = callRequest.getBoolean("fromInternal");
                        // Every ICE server entry needs string "urls"; "username" and "credential"
                        // default to empty. A missing "urls" throws and is caught, and then no
                        // media manager is created, although 180 has already been sent.
                        JSONArray iceServers = (JSONArray) callRequest.get("iceServers");
                        LinkedList<IceServer> servers = new LinkedList<>();
                        for (int i = 0; i < iceServers.length(); i++) {
                            JSONObject item = iceServers.getJSONObject(i);
                            servers.add(new IceServer(
                                    item.getString("urls"),
                                    item.optString("username", ""),
                                    item.optString("credential", "")
                            ));
                        }
                        // phoneToAppCall is simply the inverse of the packet's fromInternal flag.
                        phoneToAppCall = !fromInternal;
                        mediaManager = new CallMediaManager(
                                MilatroCall.this,
                                servers,
                                signalingListener
                        );
                        mediaManager.startCall(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs on the caller's thread: takes a fresh request id, registers the listener and hands data
     * and callId to CallInfoSender.sendCallInfo.
     */
    public void sendCallInfo(JSONObject data, StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        int id;
        synchronized (RequestRegistry.requestIdLock) {
            id = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(id, listener);
        }
        CallInfoSender.sendCallInfo(id, client, data, callId);
    }

    /**
     * Runs on the caller's thread and sends the digits string exactly as given in a CALL_DTMF
     * packet, without checking its characters.
     */
    public void sendDTMF(String dtmf, StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        int id;
        synchronized (RequestRegistry.requestIdLock) {
            id = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(id, listener);
        }
        DataPacket packet = new DataPacket(PacketType.CALL_DTMF);
        PayloadWriter.writeFields(id, packet, "requestId", "callId", callId);
        packet.put("digits", dtmf);
        OutgoingMessageThread sender = client.messageSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
    }

    /**
     * Assigned inside a client.executor task, so callbacks raised before that task runs still see
     * the previous listener.
     */
    public void setCallListener(final MilatroCallListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                callListener = listener;
            }
        });
    }

    public void setCustom(String custom) {
        customData = custom;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setVideoCall(boolean videoCall) {
        this.videoCall = videoCall;
    }

    /**
     * Only stores the listener on the current media manager; with none, the listener is dropped
     * and never called.
     */
    public void snapShot(CallbackListener<Bitmap> listener) {
        if (mediaManager != null) {
            mediaManager.snapshotListener = listener;
        }
    }

    /**
     * When both cameras exist, it runs on client.executor and targets the rear camera while the
     * front one is active, or the other way round, flipping usingFrontCamera only on success.
     * Otherwise it reports at once, with code -1, which camera is missing. Without a media manager
     * or capturer the listener is not called.
     */
    public void switchCamera(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (hasNoCamera) {
            client.executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mediaManager != null) {
                        StatusListener statusListener = new StatusListener() {
                            @Override
                            public void onError(MilatroError milatroError) {
                                super.onError(milatroError);
                                if (listener != null) {
                                    listener.onError(milatroError);
                                }
                            }

                            @Override
                            public void onSuccess() {
                                usingFrontCamera = !usingFrontCamera;
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        };
                        // With usingFrontCamera true the rear name is passed; after success the
                        // flag turns false, so the next call passes the front name.
                        String cameraName = usingFrontCamera ? rearCameraName : frontCameraName;
                        // The capturer is a static field of CallMediaManager, not a field of this
                        // call's manager.
                        CameraVideoCapturer capturer = CallMediaManager.videoCapturer;
                        if (capturer != null) {
                            capturer.switchCamera(new CameraSwitchObserver(statusListener), cameraName);
                        }
                    }
                }
            });
        } else {
            if (CallClientUtils.isEmpty(frontCameraName) && CallClientUtils.isEmpty(rearCameraName)) {
                ErrorNotifier.notifyError(-1, "The device does not have any cameras", listener);
                return;
            }
            if (CallClientUtils.isEmpty(rearCameraName)) {
                ErrorNotifier.notifyError(-1, "The device does not have a rear camera", listener);
                return;
            }
            if (CallClientUtils.isEmpty(frontCameraName)) {
                ErrorNotifier.notifyError(-1, "The device does not have a front camera", listener);
                return;
            }
        }
    }

    /**
     * Needs an answered call (200 or 1000). Both parties are sent as "external", each using the
     * same string for number and alias.
     */
    public void transferToPhone(String from, String to, final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (callStatus != 200 && callStatus != 1000) {
            ErrorNotifier.notifyError(-2, "Call not answered.", listener);
            return;
        }
        int id;
        synchronized (RequestRegistry.requestIdLock) {
            id = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(id, listener);
        }
        DataPacket packet = new DataPacket(PacketType.TRANSFER_CALL);
        packet.put("requestId", id);
        packet.put("callId", callId);
        JSONObject fromObject = new JSONObject();
        try {
            fromObject.put("number", from);
            fromObject.put("type", "external");
            fromObject.put("alias", from);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("from", fromObject);
        JSONObject toObject = new JSONObject();
        try {
            toObject.put("number", to);
            toObject.put("type", "external");
            toObject.put("alias", to);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("to", toObject);
        OutgoingMessageThread sender = client.messageSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
    }

    /**
     * Same checks as transferToPhone, but only a "to" party is sent, of type "internal", with the
     * user id as both number and alias.
     */
    public void transferToUserId(String userId, final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (callStatus != 200 && callStatus != 1000) {
            ErrorNotifier.notifyError(-2, "Call not answered.", listener);
            return;
        }

        int id;
        synchronized (RequestRegistry.requestIdLock) {
            id = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(id, listener);
        }
        DataPacket packet = new DataPacket(PacketType.TRANSFER_CALL);
        packet.put("requestId", id);
        packet.put("callId", callId);
        JSONObject toObject = new JSONObject();
        try {
            toObject.put("number", userId);
            toObject.put("type", "internal");
            toObject.put("alias", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packet.put("to", toObject);
        OutgoingMessageThread sender = client.messageSender;
        if (sender != null) {
            sender.enqueue(packet);
        }
    }

    /**
     * Same checks and flow as hold with false; onHold clears as soon as the request is queued, so
     * stall detection resumes on the next sample.
     */
    public void unHold(final StatusListener listener) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        if (videoCall) {
            ErrorNotifier.notifyError(-1, "Only can unhold a voice call.", listener);
            return;
        }
        if (callStatus != 200 && callStatus != 1000) {
            ErrorNotifier.notifyError(-2, "Call not answered.", listener);
            return;
        }
        int id;
        synchronized (RequestRegistry.requestIdLock) {
            id = ++RequestRegistry.baseTimestamp;
        }
        if (listener != null) {
            RequestRegistry.statusListeners.put(id, listener);
        }
        CallInfoSender.sendHoldRequest(client, id, callId, false);
        onHold = false;
    }

    /**
     * Does the same local teardown as hangup but sends no signaling and calls no listener. Parked
     * SDP and candidates are dropped only when sessionSuffix is non-empty; the stored request
     * packet always goes, and the call leaves client.callsByCallId only when removeFromList is
     * true. Media, views and stats are then handled as in hangup.
     */
    public final void releaseResources(boolean removeFromList) {
        if (statsTask != null) {
            statsTask.cancel();
            statsTask = null;
        }
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
        if (qualityTask != null) {
            qualityTask.cancel();
            qualityTask = null;
        }
        if (qualityTimer != null) {
            qualityTimer.cancel();
            qualityTimer = null;
        }

        if (client == null) {
            throw new MilatroException("MilatroClient has not been initialized.");
        }
        if (qualityTask != null) {
            qualityTask.cancel();
            qualityTask = null;
        }
        if (qualityTimer != null) {
            qualityTimer.cancel();
            qualityTimer = null;
        }
        if (callId != null) {
            if (sessionSuffix != null && sessionSuffix.length() > 0) {
                String key = callId + sessionSuffix;
                client.sdpMessages.remove(key);
                client.messageQueues.remove(key);
            }
            client.requestsByKey.remove(callId);
            if (removeFromList) {
                client.callsByCallId.remove(callId);
            }
        }
        if (mediaManager != null) {
            mediaManager.release();
            mediaManager = null;
        }
        if (localView != null) {
            localView.release();
            localView = null;
        }
        if (localView2 != null) {
            localView2.release();
            localView2 = null;
        }
        if (remoteView != null) {
            remoteView.release();
            remoteView = null;
        }
        if (remoteView2 != null) {
            remoteView2.release();
            remoteView2 = null;
        }
        sendStats();
    }

    /**
     * Uses Camera2 when the device supports it, otherwise Camera1, and keeps the first
     * front-facing and the first back-facing device name. A device without cameras leaves both
     * names empty.
     */
    public final void selectCameras() {
        CameraEnumerator enumerator;
        if (Camera2Enumerator.isSupported(context)) {
            enumerator = new Camera2Enumerator(context);
        } else {
            enumerator = new Camera1Enumerator();
        }
        String[] deviceNames = enumerator.getDeviceNames();

        if (deviceNames.length > 0) {
            // Look for front facing cameras first.
            for (String deviceName : deviceNames) {
                if (enumerator.isFrontFacing(deviceName)) {
                    frontCameraName = deviceName;
                    break;
                }
            }

            for (String deviceName : deviceNames) {
                if (enumerator.isBackFacing(deviceName)) {
                    rearCameraName = deviceName;
                    break;
                }
            }
        }

        // True only when both a front and a rear camera exist.
        hasNoCamera = !CallClientUtils.isEmpty(frontCameraName) && !CallClientUtils.isEmpty(rearCameraName);
    }

    public void renderLocalView(boolean isOverlay, RendererCommon.RendererEvents events) {
        renderLocalView(isOverlay, RendererCommon.ScalingType.SCALE_ASPECT_FIT, events);
    }

    public void renderLocalView2(RendererCommon.RendererEvents events) {
        renderLocalView2(RendererCommon.ScalingType.SCALE_ASPECT_FIT, events);
    }

    public void renderRemoteView(boolean isOverlay, RendererCommon.RendererEvents events) {
        renderRemoteView(isOverlay, RendererCommon.ScalingType.SCALE_ASPECT_FIT, events);
    }

    public void renderRemoteView2(RendererCommon.RendererEvents events) {
        renderRemoteView2(RendererCommon.ScalingType.SCALE_ASPECT_FIT, events);
    }

    public void renderLocalView(boolean isOverlay, RendererCommon.ScalingType scalingType) {
        renderLocalView(isOverlay, scalingType, null);
    }

    public void renderLocalView2(RendererCommon.ScalingType scalingType) {
        renderLocalView2(scalingType, null);
    }

    public void renderRemoteView(boolean isOverlay, RendererCommon.ScalingType scalingType) {
        renderRemoteView(isOverlay, scalingType, null);
    }

    public void renderRemoteView2(RendererCommon.ScalingType scalingType) {
        renderRemoteView2(scalingType, null);
    }

    /**
     * Does nothing until the local stream has a video track. The renderer is released and
     * initialised again with eglContext on every call, so repeated calls start from a fresh
     * renderer; the local picture is mirrored, the remote one is not.
     */
    public void renderLocalView(boolean isOverlay, RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents events) {
        if (localStream != null) {
            List<VideoTrack> videoTracks = localStream.videoTracks;
            if (videoTracks != null && videoTracks.size() > 0) {
                SurfaceViewRenderer localRenderer = getLocalView();
                localRenderer.release();
                localRenderer.init(eglContext, events);
                // Each case sets the same type it matched; a null type keeps whatever scaling the
                // renderer already has.
                if (scalingType != null) {
                    switch (scalingType) {
                        case SCALE_ASPECT_FIT:
                            localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                            break;
                        case SCALE_ASPECT_FILL:
                            localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                            break;
                        case SCALE_ASPECT_BALANCED:
                            localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                            break;
                    }
                }
                localRenderer.setMirror(true);
                localRenderer.setZOrderMediaOverlay(isOverlay);
                localRenderer.setEnableHardwareScaler(true);
                // Only the first video track is drawn; any further tracks are ignored.
                VideoTrack videoTrack = localStream.videoTracks.get(0);
                videoTrack.addSink(localRenderer);
            }
        }
    }

    /**
     * TextureView version of renderLocalView with the same steps, except that there is no overlay
     * flag and no setZOrderMediaOverlay call.
     */
    public void renderLocalView2(RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents events) {
        if (localStream != null) {
            List<VideoTrack> videoTracks = localStream.videoTracks;
            if (videoTracks != null && videoTracks.size() > 0) {
                TextureViewRenderer localRenderer = getLocalView2();
                localRenderer.release();
                localRenderer.init(eglContext, events);
                if (scalingType != null) {
                    switch (scalingType) {
                        case SCALE_ASPECT_FIT:
                            localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                            break;
                        case SCALE_ASPECT_FILL:
                            localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                            break;
                        case SCALE_ASPECT_BALANCED:
                            localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                            break;
                    }
                }
                localRenderer.setMirror(true);
                localRenderer.setEnableHardwareScaler(true);
                VideoTrack videoTrack = localStream.videoTracks.get(0);
                videoTrack.addSink(localRenderer);
            }
        }
    }

    /**
     * Needs remoteStream, which only onAddStream sets in this class; calling earlier shows nothing
     * and must be repeated later.
     */
    public void renderRemoteView(boolean isOverlay, RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents events) {
        if (remoteStream != null) {
            List<VideoTrack> videoTracks = remoteStream.videoTracks;
            if (videoTracks != null && videoTracks.size() > 0) {
                SurfaceViewRenderer remoteRenderer = getRemoteView();
                remoteRenderer.release();
                remoteRenderer.init(eglContext, events);
                if (scalingType != null) {
                    switch (scalingType) {
                        case SCALE_ASPECT_FIT:
                            remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                            break;
                        case SCALE_ASPECT_FILL:
                            remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                            break;
                        case SCALE_ASPECT_BALANCED:
                            remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                            break;
                    }
                }
                remoteRenderer.setMirror(false);
                remoteRenderer.setZOrderMediaOverlay(isOverlay);
                remoteRenderer.setEnableHardwareScaler(true);
                VideoTrack videoTrack = remoteStream.videoTracks.get(0);
                videoTrack.addSink(remoteRenderer);
            }
        }
    }

    /**
     * TextureView version of renderRemoteView, again without an overlay flag, and unmirrored.
     */
    public void renderRemoteView2(RendererCommon.ScalingType scalingType, RendererCommon.RendererEvents events) {
        if (remoteStream != null) {
            List<VideoTrack> videoTracks = remoteStream.videoTracks;
            if (videoTracks != null && videoTracks.size() > 0) {
                TextureViewRenderer remoteRenderer = getRemoteView2();
                remoteRenderer.release();
                remoteRenderer.init(eglContext, events);
                if (scalingType != null) {
                    switch (scalingType) {
                        case SCALE_ASPECT_FIT:
                            remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                            break;
                        case SCALE_ASPECT_FILL:
                            remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                            break;
                        case SCALE_ASPECT_BALANCED:
                            remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                            break;
                    }
                }
                remoteRenderer.setMirror(false);
                remoteRenderer.setEnableHardwareScaler(true);
                VideoTrack videoTrack = remoteStream.videoTracks.get(0);
                videoTrack.addSink(remoteRenderer);
            }
        }
    }

    /**
     * Switches to the given device name without checking it against the names selectCameras found
     * and without updating usingFrontCamera.
     */
    public void switchCamera(final StatusListener statusListener, final String cameraName) {
        if (client == null) {
            throw new MilatroException("MilatroClient is null");
        }
        client.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (mediaManager != null) {
                    CameraVideoCapturer capturer = CallMediaManager.videoCapturer;
                    if (capturer != null) {
                        capturer.switchCamera(new CameraSwitchObserver(statusListener), cameraName);
                    }
                }
            }
        });
    }

    /**
     * Every 1000 ms, the first time at once, it compares bytes received with the previous sample.
     * While the client is connected and the call is not on hold, each sample without new bytes
     * adds to stalledChecks; every other case resets it to 0.
     */
    public final void startQualityMonitor() {
        qualityTimer = new Timer();
        qualityTask = new TimerTask() {
            @Override
            public void run() {
                getStats(new CallStatsListener() {
                    @Override
                    public void onCallStats(MilatroCallStats milatroCallStats) {
                        // lastBytesReceived starts at 0, so the first sample counts as progress
                        // whenever any bytes have arrived.
                        long currentBytes = milatroCallStats.callBytesReceived;
                        long diff = currentBytes - lastBytesReceived;
                        lastBytesReceived = currentBytes;
                        if (diff <= 0) {
                            if (client != null && client.isConnected()) {
                                if (!onHold) {
                                    // Restart ICE after more than 8 checks without incoming media.
                                    if (++stalledChecks > 8) {
                                        stalledChecks = 0;
                                        CallMediaManager manager = mediaManager;
                                        if (manager != null) {
                                            // The constraints object is built only when the
                                            // manager has none; IceRestart is added on every
                                            // restart.
                                            if (manager.offerConstraints == null) {
                                                MediaConstraintsHelper.addKeyValuePair("OfferToReceiveAudio", "true",
                                                        (manager.offerConstraints = new MediaConstraints()).mandatory);
                                                if (manager.call.isVideoCall()) {
                                                    MediaConstraintsHelper.addKeyValuePair("OfferToReceiveVideo", "true", manager.offerConstraints.mandatory);
                                                } else {
                                                    MediaConstraintsHelper.addKeyValuePair("OfferToReceiveVideo", "false", manager.offerConstraints.mandatory);
                                                }
                                            }
                                            MediaConstraintsHelper.addKeyValuePair("IceRestart", "true", manager.offerConstraints.mandatory);
                                            MilatroCall call = manager.call;
                                            // With remoteSdpReceived false, answer would not drain
                                            // queued candidates until the flag is set true again.
                                            call.iceRestartPending = false;
                                            call.remoteSdpReceived = false;
                                            SdpCreateObserver observer = new SdpCreateObserver(true, call, 0);
                                            manager.peerConnection.createOffer(observer, manager.offerConstraints);
                                            return;
                                        }
                                    }
                                    // A stalled sample below the limit returns here, skipping the
                                    // reset below so the count keeps growing.
                                    return;
                                }
                            }
                        }
                        // Reached when new bytes arrived, when the client is not connected, or
                        // when the call is on hold.
                        stalledChecks = 0;
                    }
                });
            }
        };
        qualityTimer.schedule(qualityTask, 0, 1000);
    }

    /**
     * getValue returns the number given to each constant, 0 for CONNECTED and 1 for DISCONNECTED.
     */
    public enum MediaState {

        CONNECTED(0),
        DISCONNECTED(1);

        private final short value;

        MediaState(int val) {
            value = (short) val;
        }

        public short getValue() {
            return value;
        }
    }

    /**
     * This class itself sets only ANSWERED and ENDED; getValue returns the numbers 0 to 4 given to
     * the constants.
     */
    public enum SignalingState {

        CALLING(0),
        RINGING(1),
        ANSWERED(2),
        BUSY(3),
        ENDED(4);

        private final short value;

        SignalingState(int val) {
            value = (short) val;
        }

        public short getValue() {
            return value;
        }
    }

    /**
     * Called from client.executor tasks, from CallMediaManager callbacks and, for permission
     * errors, from the caller's thread, so handlers do not run on one fixed thread. Error codes
     * used in this class are -1 and -2.
     */
    public interface MilatroCallListener {
        void onSignalingStateChange(MilatroCall milatroCall, SignalingState state, String reason, int sipCode, String sipCodeMessage);

        void onError(MilatroCall milatroCall, int code, String message);

        void onHandledOnAnotherDevice(MilatroCall milatroCall, SignalingState state, String callStatus);

        void onMediaStateChange(MilatroCall milatroCall, MediaState state);

        void onLocalStream(MilatroCall milatroCall);

        void onRemoteStream(MilatroCall milatroCall);

        void onCallInfo(MilatroCall milatroCall, JSONObject jsonObject);
    }

    /**
     * callBytesReceived is an int; the stats recorder and the quality monitor widen it to long
     * before using it.
     */
    public static class MilatroCallStats {
        public int callBytesReceived;
        public int callPacketsLost;
        public int callPacketsReceived;
        public long timeStamp;
        public int videoBytesReceived;
        public int videoPacketsLost;
        public int videoPacketsReceived;
    }

    /**
     * Passed to getStats, which hands it to CallStatsTask together with the media manager.
     */
    public interface CallStatsListener {
        void onCallStats(MilatroCallStats milatroCallStats);
    }
}
