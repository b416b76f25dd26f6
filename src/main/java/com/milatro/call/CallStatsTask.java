/*
 * Collects inbound audio and video receive counters from the peer connection's stats report and
 * passes them to a listener as one MilatroCallStats. Each run makes one asynchronous getStats
 * request, and the callback builds the result, so it is not ready when run returns.
 */
package com.milatro.call;

import java.math.BigInteger;
import java.util.Map;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

public final class CallStatsTask implements Runnable {
    public final MilatroCall.CallStatsListener listener;
    public final CallMediaManager callSession;

    public CallStatsTask(CallMediaManager callSession, MilatroCall.CallStatsListener listener) {
        this.callSession = callSession;
        this.listener = listener;
    }

    /**
     * callSession.peerConnection must be set, so this can run only between startCall and release.
     */
    @Override
    public void run() {
        callSession.peerConnection.getStats(new RTCStatsCollectorCallback() {
            @Override
            public void onStatsDelivered(RTCStatsReport rtcStatsReport) {
                MilatroCall.MilatroCallStats stats = new MilatroCall.MilatroCallStats();
                stats.timeStamp = System.currentTimeMillis();
                // Entries are matched by id prefix; if several inbound streams of one kind exist,
                // the last one iterated wins. The listener is called even when nothing matches,
                // with those fields left unset.
                for (Map.Entry<String, RTCStats> entry : rtcStatsReport.getStatsMap().entrySet()) {
                    if (entry.getKey().startsWith("RTCInboundRTPAudioStream")) {
                        // intValue keeps only the low 32 bits, so byte counts past
                        // Integer.MAX_VALUE wrap negative; the casts assume the member types the
                        // library reports.
                        stats.callBytesReceived = ((BigInteger) entry.getValue().getMembers().get("bytesReceived")).intValue();
                        stats.callPacketsReceived = ((Long) entry.getValue().getMembers().get("packetsReceived")).intValue();
                        stats.callPacketsLost = (Integer) entry.getValue().getMembers().get("packetsLost");
                    }
                    if (entry.getKey().startsWith("RTCInboundRTPVideoStream")) {
                        stats.videoBytesReceived = ((BigInteger) entry.getValue().getMembers().get("bytesReceived")).intValue();
                        stats.videoPacketsReceived = ((Long) entry.getValue().getMembers().get("packetsReceived")).intValue();
                        stats.videoPacketsLost = (Integer) entry.getValue().getMembers().get("packetsLost");
                    }
                }
                listener.onCallStats(stats);
            }
        });
    }
}
