package unnamed;

import com.milatro.common.SocketAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The call servers the client may connect to, the one in use, and the hosts that failed.
 */
public final class ServerList {
    public static final List<SocketAddress> serverList = new ArrayList<>();
    public static final List<String> failedIps = new ArrayList<>();
    public static final List<String> usedIps = new ArrayList<>();
    public static SocketAddress currentServer;
    public static SocketAddress lastServer;
}
