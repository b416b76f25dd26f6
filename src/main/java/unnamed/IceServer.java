package unnamed;

/**
 * A STUN/TURN server the call media may use, as the server lists it in its auth reply.
 */
public final class IceServer {
    public final String uri;
    public final String username;
    public final String password;

    public IceServer(String uri, String username, String password) {
        this.uri = uri;
        this.username = username;
        this.password = password;
    }
}
