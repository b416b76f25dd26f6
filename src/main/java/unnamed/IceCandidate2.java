package unnamed;

/**
 * An ICE candidate as exchanged with the server: media id, m-line index and candidate line.
 */
public final class IceCandidate2 {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate2(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
